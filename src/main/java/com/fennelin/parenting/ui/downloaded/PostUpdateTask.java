/*
 * Clears the loading flag, then calls refreshList, so a later loadMusic call can start a new load.
 */
package com.fennelin.parenting.ui.downloaded;

final class PostUpdateTask implements Runnable {
	private LoadMusicTask task;
	PostUpdateTask(LoadMusicTask task) {
		this.task = task;
	}
	
	public final void run() {
		this.task.owner.loading = false;
		this.task.owner.refreshList();
	}
}
