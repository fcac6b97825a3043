/*
 * Flips one track's selected flag in a DownloadedMusicAdapter, tells the selection listener it
 * inherits from SelectableAdapter, and redraws the list so the select button shows the new state.
 */
package com.fennelin.parenting.ui.adapter;

import android.view.View;

final class MusicSelectClickListener implements View.OnClickListener {
	/** 音乐索引 */
	private final int position;
	private DownloadedMusicAdapter.MusicItemHolder holder;

	MusicSelectClickListener(DownloadedMusicAdapter.MusicItemHolder holder, int position) {
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		// A missing map, or a position outside 0 to size-1 of the map, is ignored.
		if (holder.adapter.selectMap == null || holder.adapter.selectMap.size() <= position || position < 0) {
			return;
		}
		if (holder.adapter.selectMap.get(position)) {
			holder.adapter.selectMap.put(position, false);
			holder.adapter.selectChangedListener.onSelectChanged();
		} else {
			holder.adapter.selectMap.put(position, true);
			holder.adapter.selectChangedListener.onSelectChanged();
		}
		holder.adapter.notifyDataSetChanged();
	}
}
