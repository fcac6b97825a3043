/*
 * Background thread that appends to the fragment's musicInfos the first local music record for
 * each download's file ID, skipping downloads that have none. It then plays the clicked position
 * as music or video. The caller clears musicInfos before starting it.
 */
package com.fennelin.parenting.ui.downloaded;

import com.fennelin.parenting.data.bean.MusicInfo;
import com.fennelin.parenting.data.database.bll.LocalMusicManager;
import com.fennelin.parenting.manager.service.download.DownloadFile;

import java.util.List;

final class LocalMusicLoaderThread extends Thread
{
	private DownloadListFragment fragment;
	private final int 			 position;
	
	LocalMusicLoaderThread(DownloadListFragment fragment, int position)
	{
		this.fragment = fragment;
		this.position = position;
	}
	
	@Override
	public final void run()
	{
		int i = 0;
		for (i = 0; i < this.fragment.downloadFiles.size(); i++)
		{
			DownloadFile downloadFile = this.fragment.downloadFiles.get(i);
			List<MusicInfo> list    = LocalMusicManager.getInstence().getMusicListByFileID(downloadFile.getFileID());
			if (list != null && list.size() > 0)
				this.fragment.musicInfos.add(list.get(0));
		}				
		// position still indexes downloadFiles here; playMusic and playVideo translate it into an
		// index of the loaded records.
		if (this.fragment.downloadFiles.get(position).getFileType() == DownloadFile.DownloadType.DOWNLOAD_TYPE_MUSIC)
			this.fragment.playMusic(position);
		else this.fragment.playVideo(position);
	}
}
