/*
 * Runnable posted when a file completes; it rebuilds the whole list on the handler's thread.
 */
package com.fennelin.parenting.ui.downloaded;

final class RefreshRunnable implements Runnable
{
	private DownloadListFragment fragment;
	
	RefreshRunnable(DownloadListFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void run()
	{
		this.fragment.refreshDownloadList();
	}
}
