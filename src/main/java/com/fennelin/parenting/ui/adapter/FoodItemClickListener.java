/*
 * Opens InfoDetailsActivity for the recipe ArticleItem stored in the clicked view's tag, passing
 * its title and id with HomeAdapter's static context.
 */
package com.fennelin.parenting.ui.adapter;

import android.view.View;

import com.fennelin.parenting.data.bean.ArticleItem;
import com.fennelin.parenting.ui.activity.InfoDetailsActivity;

/**
 * 食谱项点击
 * 
 */
final class FoodItemClickListener implements View.OnClickListener {
	private HomeAdapter adapter = null;

	FoodItemClickListener(HomeAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// The tag must be an ArticleItem, or this cast fails.
		ArticleItem foodItem = (ArticleItem) v.getTag();
		InfoDetailsActivity
				.startWithId(HomeAdapter.context,
						foodItem.getTitle(), foodItem.getId(), 100);
	}
}
