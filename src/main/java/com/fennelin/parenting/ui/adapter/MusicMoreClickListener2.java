/*
 * Opens the adapter's shared more dialog for one track: it creates the dialog on first use, loads
 * the track into it, attaches the adapter's current delete callback and shows it.
 */
package com.fennelin.parenting.ui.adapter;

import android.view.View;

import com.fennelin.parenting.data.bean.MusicInfo;

final class MusicMoreClickListener2 implements View.OnClickListener {
	private final MusicInfo album;
	private DownloadedMusicAdapter.MusicItemHolder holder;
	
	MusicMoreClickListener2(DownloadedMusicAdapter.MusicItemHolder holder, MusicInfo album) {
		this.holder = holder;
		this.album = album;
	}

	@Override
	public void onClick(View v) {
		if(holder.adapter.moreDialog==null){
			holder.adapter.moreDialog = new com.fennelin.parenting.ui.dialog.MoreDialog(
					holder.adapter.context);
		}
		holder.adapter.moreDialog.showMusic(album);
		// Set on every click, so a callback changed through setMoreListener after the dialog was
		// created is still used.
		holder.adapter.moreDialog.setDeleteCallback(holder.adapter.moreListener);
		holder.adapter.moreDialog.show();
	}
}
