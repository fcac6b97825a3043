/*
 * Passes an item-click position from CourseAdapter3 unchanged to
 * DownloadedMusicFragment.showMusicDialog.
 */
package com.fennelin.parenting.ui.course;

import com.fennelin.parenting.ui.adapter.CourseAdapter3;

final class TabChangeListener
	implements CourseAdapter3.ItemClickListener
{

	private DownloadedMusicFragment myfrag;

	TabChangeListener(DownloadedMusicFragment downloadedmusicfragment)
	{
		myfrag = downloadedmusicfragment;
	}

	@Override
	public final void onItemClick2(int i)
	{
		myfrag.showMusicDialog(i);
	}
}
