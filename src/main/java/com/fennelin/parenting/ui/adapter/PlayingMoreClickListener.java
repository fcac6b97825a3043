/*
 * Handles a queue row's more button: creates the adapter's shared MoreDialog when absent, asks
 * DownloadUtil whether the track's file is stored locally, records that on the MusicInfo, and
 * shows the dialog with the track and, if local, its downloaded state; no delete callback is set.
 */
package com.fennelin.parenting.ui.adapter;

import android.view.View;

import com.fennelin.parenting.data.bean.MusicInfo;
import com.fennelin.parenting.ui.dialog.MoreDialog;
import com.fennelin.parenting.utils.DownloadUtil;

final class PlayingMoreClickListener implements View.OnClickListener{
	private final MusicInfo info;
	PlayingMoreClickListener(PlayingListAdapter.PlayingViewHolder holder, MusicInfo music) {
		this.holder = holder;
		this.info = music;
	}

	@Override
	public final void onClick(View v) {
		
		if (holder.adapter.playDialog == null) {
            holder.adapter.playDialog = new MoreDialog(holder.adapter.context);
        }
        boolean isInLocal = DownloadUtil.getInstance().hasSongInLocal(info.getFileID());
        // Written onto the MusicInfo before showMusic reads it.
        info.setDownloaded(isInLocal);
        holder.adapter.playDialog.showMusic(info);
        if(isInLocal){
        	holder.adapter.playDialog.showDownloaded();
        }
		holder.adapter.playDialog.show();
		
	}
	
	private PlayingListAdapter.PlayingViewHolder holder;
}
