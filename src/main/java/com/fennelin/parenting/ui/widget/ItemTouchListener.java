/*
 * Touch listener that gives a sort-grid item press feedback. On press it switches the item to the
 * selected background with white text. On release or cancel it restores the normal background and
 * the color_57452b text color.
 */
package com.fennelin.parenting.ui.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.fennelin.parenting.R;
import com.fennelin.parenting.ui.widget.Header2.SortGridAdapter.GridItemHolder;

final class ItemTouchListener implements View.OnTouchListener {
	private GridItemHolder itemHolder;
	private final AbsListView.LayoutParams itemParams;

	ItemTouchListener(GridItemHolder itemHolder, AbsListView.LayoutParams itemParams) {
		this.itemHolder = itemHolder;
		this.itemParams = itemParams;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			itemHolder.parentLayout
					.setBackgroundResource(R.drawable.btn_info_flag_selected);
			itemHolder.nameText.setTextColor(itemHolder.adapter.context.getResources().getColor(R.color.white));
		} else if (event.getAction() == MotionEvent.ACTION_UP ||
				event.getAction() == MotionEvent.ACTION_CANCEL) {
			itemHolder.parentLayout
					.setBackgroundResource(R.drawable.btn_info_flag);
			itemHolder.nameText.setTextColor(itemHolder.adapter.context.getResources().getColor(R.color.color_57452b));
		}
		// Padding and layout params are reapplied on every event, including moves.
		// setBackgroundResource can replace a view's padding with the new drawable's own padding,
		// and this keeps the item's size fixed.
		itemHolder.itemView.setPadding(itemHolder.paddingPx, itemHolder.paddingPx,
				itemHolder.paddingPx, itemHolder.paddingPx);
		itemHolder.itemView.setLayoutParams(itemParams);
		// Returning false leaves the event unconsumed, so the view's own touch handling and any
		// click listener still get the tap.
		return false;
	}
}
