/*
 * Opens InfoDetailsActivity for the tip whose ArticleItem getTipsView stored in the clicked
 * section's tag, passing its title and id.
 */
package com.fennelin.parenting.ui.adapter;

import android.view.View;

import com.fennelin.parenting.data.bean.ArticleItem;
import com.fennelin.parenting.ui.activity.InfoDetailsActivity;

/**
 * 推荐解析点击
 * 
 */
final class TipsItemClickListener implements View.OnClickListener {
	private HomeAdapter adapter = null;

	TipsItemClickListener(HomeAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {

		// A tag that is not an ArticleItem makes this cast throw.
		ArticleItem tips = (ArticleItem) v.getTag();
		InfoDetailsActivity.startWithId(HomeAdapter.context,
				tips.getTitle(), tips.getId(), 100);
	}
}
