/*
 * Runnable that calls refreshList on the DownloadedMusicFragment it was built with, so a refresh
 * can be run as a task.
 */
package com.fennelin.parenting.ui.course;

final class ReloadTask
	implements Runnable
{

	private DownloadedMusicFragment myfrag;

	ReloadTask(DownloadedMusicFragment downloadedmusicfragment)
	{
		myfrag = downloadedmusicfragment;
	}

	@Override
	public final void run()
	{
        myfrag.refreshList();
	}
}
