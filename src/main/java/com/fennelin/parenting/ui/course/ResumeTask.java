/*
 * Runnable that calls refreshList on the DownloadedMusicFragment it was built with, so a refresh
 * can be run as a task.
 */
package com.fennelin.parenting.ui.course;

final class ResumeTask
	implements Runnable
{

	private DownloadedMusicFragment myfrag;

	ResumeTask(DownloadedMusicFragment downloadedmusicfragment)
	{
		myfrag = downloadedmusicfragment;
	}

	@Override
	public final void run()
	{
        myfrag.refreshList();
	}
}
