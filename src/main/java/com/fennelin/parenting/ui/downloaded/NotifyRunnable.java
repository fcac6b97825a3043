/*
 * Runnable posted after music playback starts; it redraws the download list's adapter if one
 * exists.
 */
package com.fennelin.parenting.ui.downloaded;

final class NotifyRunnable implements Runnable
{
	private DownloadListFragment fragment;
	
	NotifyRunnable(DownloadListFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void run()
	{
		if (this.fragment.adapter != null)
			this.fragment.adapter.notifyDataSetChanged();
	}
}
