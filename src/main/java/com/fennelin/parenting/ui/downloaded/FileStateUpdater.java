/*
 * Runnable that redraws one download row. It finds the list row tagged with the file's ID and
 * rebinds the holder stored under a fixed tag key to the file. Rows that are not currently shown
 * are skipped.
 */
package com.fennelin.parenting.ui.downloaded;

import android.view.View;

import com.fennelin.parenting.manager.service.download.DownloadFile;
import com.fennelin.parenting.ui.adapter.DownloadFileAdapter;

final class FileStateUpdater implements Runnable
{
	private DownloadListFragment fragment;
	private final DownloadFile   file;
	
	FileStateUpdater(DownloadListFragment fragment, DownloadFile file)
	{
		this.fragment = fragment;
		this.file 	  = file;
	}
	
	@Override
	public final void run()
	{
		View view = fragment.listView.findViewWithTag(file.getFileID());
		if (view != null)
		{
			((DownloadFileAdapter.DownloadItemHolder) view.getTag(-7829368)).bind(this.file, -1);
		}
	}	
}
