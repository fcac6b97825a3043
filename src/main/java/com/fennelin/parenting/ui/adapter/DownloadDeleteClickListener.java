/*
 * Toggles a row's selected flag in a DownloadFileAdapter's selectMap when its delete button is
 * clicked, tells the adapter's selection listener, and redraws the list so the button image
 * follows the new state.
 */
package com.fennelin.parenting.ui.adapter;

import android.view.View;

final class DownloadDeleteClickListener implements View.OnClickListener {
	private DownloadFileAdapter.DownloadItemHolder holder;
	private final int position;

	DownloadDeleteClickListener(DownloadFileAdapter.DownloadItemHolder holder, int position) {
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Ignored when no map exists or the position lies outside 0 to size-1; with three files,
		// position 3 returns here.
		if(holder.adapter.selectMap == null || holder.adapter.selectMap.size() <= position|| position < 0){
			return;
		}
		
		String mapsize = "mIsDeleteMap:"+holder.adapter.selectMap.size();
		String mposition = "position:"+position;
		
		if(holder.adapter.selectMap.get(position)){
			holder.adapter.selectMap.put(position, false);
			holder.adapter.selectChangedListener.onSelectChanged();
		}else{
			holder.adapter.selectMap.put(position, true);
			holder.adapter.selectChangedListener.onSelectChanged();
		}
		
		holder.adapter.notifyDataSetChanged();
	}
}
