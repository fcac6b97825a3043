/*
 * Touch listener for one category cell. It darkens the cell's image by 50 on press, and restores
 * the image and clears its filter on cancel. On release it starts FindSortActivity with the
 * adapter's context, the category and the category type as a string. Returning true for every
 * event consumes the gesture, so the later events of the same touch keep arriving here.
 */
package com.fennelin.parenting.ui.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.fennelin.parenting.data.bean.CourseCategory;
import com.fennelin.parenting.ui.activity.FindSortActivity;

final class CategoryTouchListener implements View.OnTouchListener {
	private CategoryAdapter.ViewHolder holder;
	private final CourseCategory category;

	CategoryTouchListener(CategoryAdapter.ViewHolder holder, CourseCategory category) {
		this.holder = holder;
		this.category = category;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			CategoryAdapter.setImageBrightness(holder.imageView, -50);
			break;
		case MotionEvent.ACTION_CANCEL:
			CategoryAdapter.setImageBrightness(holder.imageView, 0);
			holder.imageView.clearColorFilter();
			break;
		case MotionEvent.ACTION_UP:
			FindSortActivity.start(holder.adapter.context, category,
					String.valueOf(holder.adapter.categoryType));
			CategoryAdapter.setImageBrightness(holder.imageView, 0);
			break;

		default:
			break;
		}
		return true;
	}

}
