/*
 * Handles a row's more button: creates the adapter's shared MoreDialog when absent, reattaches the
 * current delete callback, asks DownloadUtil whether the track's file is stored locally, records
 * that on the MusicInfo, then shows the dialog with the track and, if local, its downloaded state.
 */
package com.fennelin.parenting.ui.adapter;

import android.view.View;

import com.fennelin.parenting.data.bean.MusicInfo;
import com.fennelin.parenting.ui.dialog.MoreDialog;
import com.fennelin.parenting.utils.DownloadUtil;

final class MusicMoreClickListener implements View.OnClickListener{
	private final MusicInfo info;
	MusicMoreClickListener(MusicAdapter.MusicViewHolder holder, MusicInfo music) {
		this.holder = holder;
		this.info = music;
	}

	@Override
	public final void onClick(View v) {
		
		if (holder.adapter.playDialog == null) {
            holder.adapter.playDialog = new MoreDialog(holder.adapter.context);
        }
		// Set on every click so the dialog picks up the latest setDialogListener value.
		holder.adapter.playDialog.setDeleteCallback(holder.adapter.dialogListener);
        
        boolean isInLocal = DownloadUtil.getInstance().hasSongInLocal(info.getFileID());
        // The result is written onto the shared MusicInfo before showMusic reads the track.
        info.setDownloaded(isInLocal);
        holder.adapter.playDialog.showMusic(info);
        if(isInLocal){
        	holder.adapter.playDialog.showDownloaded();
        }
		holder.adapter.playDialog.show();
		
	}
	
	private MusicAdapter.MusicViewHolder holder;
}
