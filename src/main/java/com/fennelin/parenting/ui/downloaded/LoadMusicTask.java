/*
 * Runs the database query for loadMusic on its own thread, stores the songs of the fragment's page
 * type, then posts PostUpdateTask to handler19.
 */
package com.fennelin.parenting.ui.downloaded;

import com.fennelin.parenting.data.database.bll.LocalMusicManager;

final class LoadMusicTask implements Runnable {
	final DownloadedFragment owner;
	
	LoadMusicTask(DownloadedFragment owner) {
		this.owner = owner;
	}
	
	public final void run() {
        this.owner.musicList = LocalMusicManager.getInstence().getMusicListByType(this.owner.pageIndex);
        this.owner.handler19.post(new PostUpdateTask(this));
	}
}
