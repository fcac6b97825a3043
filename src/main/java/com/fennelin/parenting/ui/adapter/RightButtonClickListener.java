/*
 * Forwards a click on a row's right button to the adapter's ItemClickListener. When a first row
 * was added it subtracts extraCount from the adapter position, so position 3 becomes 2.
 */
package com.fennelin.parenting.ui.adapter;

import android.view.View;

final class RightButtonClickListener implements View.OnClickListener {
	private CourseAdapter3.ResourceViewHolder holder;
	private final int position;

	RightButtonClickListener(CourseAdapter3.ResourceViewHolder holder, int position) {
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The listener is read at click time, so replacing it changes the target of buttons that
		// are already bound.
		if (holder.adapter.listener != null) {
			if (!holder.adapter.addFirst) {
				holder.adapter.listener.onItemClick2(position);
			} else {
				holder.adapter.listener.onItemClick2(position
						- holder.adapter.extraCount);
			}
		}
	}

}
