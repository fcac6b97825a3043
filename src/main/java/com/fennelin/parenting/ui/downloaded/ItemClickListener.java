/*
 * Row-tap handler for the download list. It reads the tapped file from the fragment, then either
 * drives the download service binder or hands the file to the fragment's playback path, depending
 * on the file's state.
 */
package com.fennelin.parenting.ui.downloaded;

import android.view.View;
import android.widget.AdapterView;

import com.fennelin.parenting.Fennelin;
import com.fennelin.parenting.manager.service.download.DownloadFile;
import com.fennelin.parenting.manager.service.download.DownloadService;
import com.fennelin.parenting.manager.service.download.IDownloadFileListener;

final class ItemClickListener implements AdapterView.OnItemClickListener
{
	 private DownloadListFragment fragment;
	 
	 ItemClickListener(DownloadListFragment fragment)
	{
		this.fragment = fragment;
	}
	 
	 /**
	  * A tap pauses a downloading file, plays a completed one, and starts a file in any other
	  * state. Appointment-type music also marks Fennelin as playing.
	  */
	 @Override
	 public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
	 {		
		 if (fragment.downloadFiles != null && fragment.downloadFiles.size() >= position)
		 {
			 DownloadFile item = fragment.downloadFiles.get(position);
			 if (item != null)
			 {
				 if (item.getState() == IDownloadFileListener.DownloadState.STATE_DOWNING)
				 {
					 // The state is set locally before the binder call, so the redraw at the end
					 // already sees the file as paused.
					 item.setState(IDownloadFileListener.DownloadState.STATE_PAUSED);
					 DownloadService.newInstance().getBinder().pauseDownloadTask(item);
				 } 
				 else if (item.getState() == IDownloadFileListener.DownloadState.STATE_DOWNCOMPLETE) 
				 {
					 // Completed files skip the redraw below, because handleItemClick takes over
					 // playback.
					 fragment.handleItemClick(position);
					 return;
				 } 
				 else
				 {
					 // Any state other than downloading or complete starts the task, with false as
					 // the second argument.
					 DownloadService.newInstance().getBinder().startDownloadTask(item, false);
					 if (item.getFileType() == DownloadFile.DownloadType.DOWNLOAD_TYPE_MUSIC_APPOINTMENT) 
						 Fennelin.getInstance().setPlaying(true);
				 }
				 // Redraws every row so the changed state shows at once.
				 fragment.adapter.notifyDataSetChanged();
			 }
		 }
	 }
}
