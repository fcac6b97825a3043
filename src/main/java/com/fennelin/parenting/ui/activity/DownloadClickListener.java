/*
 * Starts a music download of the song the playback screen currently shows when its view is
 * clicked.
 */
package com.fennelin.parenting.ui.activity;

import android.view.View;

import com.fennelin.parenting.manager.service.download.DownloadFile;
import com.fennelin.parenting.utils.DownloadUtil;

final class DownloadClickListener implements View.OnClickListener {
	private PlayActivity activity;

	DownloadClickListener(PlayActivity playActivity) {
		activity = playActivity;
	}

	@Override
	public final void onClick(View arg0) {
		// 下载该首歌
		if (activity.currentMusic != null) {
			// Runs only while a song is current, passing its URL, file ID, title, artist and
			// duration to DownloadUtil with the constant 2 and the music download type.
			DownloadUtil
					.getInstance()
					.downlaod(
							activity,
							activity.currentMusic.getNetUrl(),
							activity.currentMusic.getFileID(),
							activity.currentMusic.getTitle(),
							activity.currentMusic.getArtist(),
							activity.currentMusic.getDuration(),
							2,
							DownloadFile.DownloadType.DOWNLOAD_TYPE_MUSIC);
		}
	}
}
