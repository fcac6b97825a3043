/*
 * Runs the MoreDialog action whose label was tapped, reading and updating the dialog's fields
 * directly. Add-to-course and download first check login. Download starts only for a track that is
 * not yet downloaded and has a URL. Delete removes the record through the database or the
 * provider, depending on sourceType, then removes the local file. The dialog closes at the end
 * unless a branch cleared dissmiss or returned early.
 */
package com.fennelin.parenting.ui.dialog;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.fennelin.parenting.data.bean.MusicInfo;
import com.fennelin.parenting.data.database.bll.LocalMusicManager;
import com.fennelin.parenting.manager.service.download.DownloadFile;
import com.fennelin.parenting.ui.activity.MyCourseActivity;
import com.fennelin.parenting.utils.DownloadUtil;
import com.fennelin.parenting.utils.UserUtil;

import java.io.File;
import java.util.List;

final class MoreItemClickListener implements AdapterView.OnItemClickListener {

	private MoreDialog owner;

	MoreItemClickListener(MoreDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {

		// Branches clear this to keep the dialog open, for example while a login prompt is
		// showing.
		boolean dissmiss = true;

		// Matching by label rather than by position lets slot 0 mean download, delete or
		// downloaded.
		String itemName = owner.items.get(position);
		Log.i(owner.TAG, "onItemClick() -- itemName:" + itemName);

		if ("添加到我的课程表".equals(itemName)) {
			// When showLoginDialog returns true the dialog stays open and nothing is started.
			if (UserUtil.getInstance().showLoginDialog(owner.context)) {
				dissmiss = false;
			} else {
				// With useNetUrl, the course entry gets the net URL and a name built from the
				// display name plus the MIME type. Otherwise it gets the local path.
				if(owner.useNetUrl)
				MyCourseActivity.startWithName(owner.getContext(),owner.currentMusic.getFileID(), owner.currentMusic.getNetUrl(),owner.currentMusic.getDisplayName()+owner.currentMusic.getMimeType());
				else MyCourseActivity.startWithSource(owner.context, owner.currentMusic.getFileID(), owner.currentMusic.getLocalUrl());
			}
		} else if ("下载此资源".equals(itemName)) {
			// The dialog stays open unless a download is actually started below.
			dissmiss = false;
			if (UserUtil.getInstance().showLoginDialog(owner.context)) {
				return;
			}
			// A track that is already downloaded or has a null URL leaves the menu open and does
			// nothing.
			if (owner.currentMusic != null && !owner.currentMusic.isDownloaded() && owner.currentMusic.getNetUrl() != null) {
				DownloadUtil.getInstance().downlaod(owner.getContext(), owner.currentMusic.getNetUrl(), owner.currentMusic.getFileID(),
								owner.currentMusic.getTitle(),
								owner.currentMusic.getArtist(),
								owner.currentMusic.getDuration(),
								owner.currentMusic.getTypeMedia(),
								DownloadFile.DownloadType.DOWNLOAD_TYPE_MUSIC);
				dissmiss = true;
			}
		} else if ("分享".equals(itemName)) {
			// After the share dialog opens, this menu falls through and cancels.
			owner.showShareDialog();
		} else if ("删除该资源".equals(itemName)) {
			Log.i(owner.TAG, "deleteMusic()");
			if(owner.currentMusic!=null){
				String localUrl = null;
				boolean b = false;
				if(owner.sourceType == 2){
					//查询数据库
					List<MusicInfo> musics = LocalMusicManager.getInstence().getMusicListByFileID(owner.currentMusic.getFileID());
					if(musics !=null && musics.size()>0){
						// The database record replaces currentMusic, so the local path used below
						// comes from storage.
						owner.currentMusic = musics.get(0);
						b = LocalMusicManager.getInstence().deleteMusicByFileId(owner.currentMusic.getFileID());
						Log.i(owner.TAG, "deleteMusic() -- b:"+b+"; id:"+owner.currentMusic.getFileID());
						localUrl =  owner.currentMusic.getLocalUrl();
					}
				}else if(owner.sourceType == 1){
					localUrl = owner.currentMusic.getLocalUrl();
					if(owner.provider != null){
						b = owner.provider.deleteSource(localUrl);
					}
				}
				// The file is removed whenever a path is known, even if the record delete failed.
				if(localUrl != null){
					File file = new File(localUrl);
					if(file.exists()){
						file.delete();
					}
				}
				// The toast and the callback happen only on a reported success.
				if(b){
					Toast.makeText(owner.getContext(), "删除成功", Toast.LENGTH_SHORT).show();
					if(owner.deleteCallback!=null){
						owner.deleteCallback.onDelete();
					}
				}
			}
		} else if ("资源已下载".equals(itemName)) {
			// Tapping the downloaded row does nothing and keeps the menu open.
			return;
		}
		if (dissmiss) {
			owner.cancel();
		}
	}
}
