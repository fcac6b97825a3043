/*
 * Forwards a share row click to the adapter's item listener with the row's index. It reads the
 * listener at click time, so a listener set after the row was built still receives the click.
 */
package com.fennelin.parenting.ui.adapter;

import android.view.View;

final class ShareClickListener implements View.OnClickListener {
	private ShareAdapter.ShareViewHolder holder;
	private final int position;

	ShareClickListener(ShareAdapter.ShareViewHolder holder, int position) {
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if(holder.adapter.itemClickListener!=null){
			holder.adapter.itemClickListener.onItemClick(position);
		}
	}
}
