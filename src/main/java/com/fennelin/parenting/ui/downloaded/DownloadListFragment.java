/*
 * Lists the files the download engine is still downloading, lets the user pause, resume or delete
 * them, and plays completed ones. It registers with Fennelin as a download observer and registers
 * a broadcast receiver, and it sets Fennelin as each downloading file's listener. Observer
 * callbacks become posts on a handler created with the fragment, and each post either rebinds one
 * row or rebuilds the list. Playing first builds musicInfos from the local music store on a
 * background thread. It then maps the clicked download's position to its index in that list.
 * onDestroy undoes these registrations.
 */
package com.fennelin.parenting.ui.downloaded;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennelin.parenting.Fennelin;
import com.fennelin.parenting.data.bean.MusicInfo;
import com.fennelin.parenting.data.database.bll.SqlString;
import com.fennelin.parenting.data.preferences.AppPreferences;
import com.fennelin.parenting.manager.service.download.DownloadEngine;
import com.fennelin.parenting.manager.service.download.DownloadFile;
import com.fennelin.parenting.manager.service.download.DownloadService;
import com.fennelin.parenting.ui.activity.PlayActivity;
import com.fennelin.parenting.ui.activity.VideoPlayerActivity;
import com.fennelin.parenting.ui.adapter.DownloadFileAdapter;
import com.fennelin.parenting.ui.adapter.SelectableAdapter;
import com.fennelin.parenting.utils.play.PlayLogicManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class DownloadListFragment extends BaseDownloadFragment implements Fennelin.DownloadObserver
{
	ListView            listView;
	DownloadFileAdapter adapter;
	/**
	 * Refilled in place by refreshDownloadList. Row positions in the adapter and in its selection
	 * map index this list.
	 */
	public List<DownloadFile> downloadFiles		  = null;
	private String            logTag			  = DownloadListFragment.class.getName();	
	/**
	 * Its handleMessage does nothing, so only posted Runnables have any effect.
	 */
	private Handler           handler 		  = new EmptyHandler();
	private View.OnClickListener   clickListener  	  = new ActionClickListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);
	/**
	 * Local music records for downloadFiles, appended by LocalMusicLoaderThread. They are reused
	 * only while their count equals the number of downloads.
	 */
	public List<MusicInfo>    musicInfos     	  = null;
	private BroadcastReceiver receiver 		  = new DataChangeReceiver(this);

	@Override
	public final void onCreate2(Bundle bundle)
	{
		super.onCreate2(bundle);
		getActivity().registerReceiver(receiver, new IntentFilter("android.online.music.recevice"));
		Fennelin.getInstance().addListener(this);
	}

	@Override
	public final View onCreateView(LayoutInflater layoutinflater)
	{
		View view = layoutinflater.inflate(com.fennelin.parenting.R.layout.fragment_download, null);
		// Must run before the listener calls below, because it assigns allDeleteButton and
		// deleteButton.
		initViews(view);
		this.listView = (ListView) view.findViewById(com.fennelin.parenting.R.id.listView);
		listView.setOnItemClickListener(itemClickListener);		
		this.allDeleteButton.setOnClickListener(clickListener);
		deleteButton.setOnClickListener(clickListener);
		ListView listView    = this.listView;
		DownloadFileAdapter adapter = new DownloadFileAdapter(this);
		this.adapter = adapter;
		adapter.setSelectionCallback(new SelectionCountListener());
		this.listView.setAdapter(this.adapter);		
		bindLoadingInfo(view);
		return view;
	}

	@Override
	public final void onActivityCreated2(Bundle bundle)
	{
		super.onActivityCreated2(bundle);
		// containerFragment must already be set, as the container does before adding this child,
		// because refreshDownloadList calls setEditable on it.
		refreshDownloadList();
	}

	@Override
	public final void onDestroyView()
	{
		super.onDestroyView();
	}

	@Override
	public final void showNormalHeader()
	{
		super.showNormalHeader();
		if (adapter != null)
		{
			// The adapter is null until onCreateView runs, so a header switch before that changes
			// only the bars.
			adapter.setDeleteMode(false);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void showEditHeader()
	{
		super.showEditHeader();
		if (adapter != null)
		{
			adapter.setDeleteMode(true);
			adapter.notifyDataSetChanged();
		}
	}

	// Shows the number of selected items on the delete button
	final class SelectionCountListener implements SelectableAdapter.SelectionCallback
	{
		private DownloadListFragment fragment 	= DownloadListFragment.this;

		@Override
		public final void onSelectionChanged()
		{
			// Recounts the whole map on every change and uses the same label format as the
			// select-all handler in ActionClickListener.
			HashMap<Integer, Boolean> selectedMap = fragment.adapter.getSelectMap();
			int count = 0;
			for (int i = 0; i < selectedMap.size(); i++)
			{
				if (selectedMap.get(i))
					count++;
			}
			TextView deleteButton = fragment.deleteButton;
			StringBuilder builder = new StringBuilder(String.valueOf(fragment.getActivity().getString(com.fennelin.parenting.R.string.down_delete)));
			builder.append("(").append(count).append(")");
			deleteButton.setText(builder.toString());
		}
	}

	public final synchronized void refreshDownloadList()
	{
		if (downloadFiles == null) 
			downloadFiles = new ArrayList<DownloadFile>();		
		downloadFiles.clear();
		// Each file's listener is reset to Fennelin on every refresh, including files that were
		// added since the last one.
		if (DownloadEngine.getDownloadingFiles() != null)
		{
			Iterator<DownloadFile> it = DownloadEngine.getDownloadingFiles().iterator();			
			while (it.hasNext())
			{
				DownloadFile file = it.next();
				// Each file's listener is the Fennelin instance this fragment registered with.
				// onDestroy sets these listeners back to null.
				file.setDownloadListener(Fennelin.getInstance());
			}
			this.downloadFiles.addAll(DownloadEngine.getDownloadingFiles());
		}
		// An empty list hides the list view and disables the container's right control; one or
		// more files re-enable it.
		if (downloadFiles.size() == 0) 
		{
			this.listView.setVisibility(View.GONE);
			containerFragment.setEditable(false);
		} 
		else 
		{
			this.listView.setVisibility(View.VISIBLE);
			containerFragment.setEditable(true);
		}
		this.adapter.setFiles(downloadFiles);
		this.adapter.notifyDataSetChanged();
		// downloadFiles is never null at this point, so this runs only for an empty list. It
		// passes 0 and the list view.
		if (this.downloadFiles == null || this.downloadFiles.size() == 0)
			this.showLoadingMessage(0, this.listView);
	}
	
	public final void handleItemClick(int position)
	{
		if (adapter != null && downloadFiles != null && downloadFiles.size() > 0)
		{
			// Example: with 4 downloads but only 3 matching local records, the sizes never match,
			// so every click clears the records and reloads them.
			if (musicInfos != null && musicInfos.size() == downloadFiles.size())
			{
				if (downloadFiles.get(position).getFileType() == DownloadFile.DownloadType.DOWNLOAD_TYPE_MUSIC)
					playMusic(position);
				else playVideo(position);
				return;
			}
			if (musicInfos == null)
				musicInfos = new ArrayList<MusicInfo>();
			else musicInfos.clear();
			// The thread refills musicInfos and then plays the clicked file itself, so this method
			// returns at once.
			new LocalMusicLoaderThread(this, position).start();
		}
	}

	public final void playVideo(int position)
	{
		List<MusicInfo> ilist    = new ArrayList<MusicInfo>();
		for (int i = 0; i < musicInfos.size(); i++)
		{
			// Only entries whose local path contains .mp4 reach the player, each with its local
			// path copied into the network URL and marked as downloaded.
			if (musicInfos.get(i).getLocalUrl().contains(".mp4"))
			{
				musicInfos.get(i).setNetUrl(musicInfos.get(i).getLocalUrl());
				musicInfos.get(i).setDisplayName(musicInfos.get(i).getTitle());
				musicInfos.get(i).setDownloaded(true);
				ilist.add(musicInfos.get(i));
			}
		}
		String fileId = downloadFiles.get(position).getFileID();
		int j = 0;
		// Maps position in downloadFiles to the index of the same file ID in the video list,
		// ignoring case, with 0 when none match. For example, downloadFiles[3] matching ilist[1]
		// gives 1.
		while (true)
		{
			if (j >= ilist.size())
			{
				position = 0;
				break;
			}
			if (ilist.get(j).getFileID().equalsIgnoreCase(fileId))
			{
				position = j;
				break;
			}
			j++;
		}		
		// The list is passed through a static field before the activity starts.
		VideoPlayerActivity.playList = ilist;
		VideoPlayerActivity.start(getActivity(), position);
	}

	public final void playMusic(int position)
	{
		// With no loaded records a click does nothing.
		if (musicInfos != null && musicInfos.size() > 0)
		{
			String fileId = downloadFiles.get(position).getFileID();
			int j = 0;
			// Same ID lookup as playVideo, but over every record; with no match it falls back to
			// index 0.
			while (true)
			{
				if (j >= musicInfos.size())
				{
					position = 0;
					break;
				}
				if (musicInfos.get(j).getFileID().equalsIgnoreCase(fileId))
				{
					position = j;
					break;
				}
				j++;
			}			
			PlayLogicManager.newInstance().setCurrentPlayCategoryId(33333);
			// The chosen record's ID, as a string, goes both into preferences and into the play
			// manager, together with the full list and the by-date query.
			AppPreferences.getInstance().setId(new StringBuilder(String.valueOf(musicInfos.get(position).getId())).toString());
			PlayLogicManager.newInstance().setMusicInfoAndPlay(musicInfos, position, SqlString.getSqlForSelectAllMusicOrderByAddedDate(), new StringBuilder(String.valueOf(musicInfos.get(position).getId())).toString());
			PlayActivity.start(getActivity());
			// The redraw is posted, so it runs on the handler's thread after this method returns.
			handler.post(new NotifyRunnable(this));
		}
	}

	/**
	 * Asks the download service to drop the task, then removes every equal entry from the engine's
	 * downloaded list and deletes its local copy. Any exception ends the method quietly, so a
	 * failure in the first call skips the list cleanup.
	 */
	public final void deleteFile(DownloadFile file)
	{
		if (file != null)
		{
			try
			{
				Log.i(logTag, "delete:" + file.getSongName());
				DownloadService.newInstance().getBinder().deleteDownloadTask(file);
				Iterator<DownloadFile> it = DownloadEngine.getDownloadedFiles().iterator();
				while (it.hasNext())
				{
					DownloadFile file2 = it.next();
					if (file2.equals(file))
					{
						// Removing through the iterator avoids a ConcurrentModificationException
						// on the engine's list.
						it.remove();
						DownloadService.newInstance().deleteLocalFile(file);
					}
				}
			} 
			catch (Exception e)
			{
			}
		}
	}

	@Override
	public final void onDestroy()
	{
		super.onDestroy();
		// Kept in a try so that a missing activity or a receiver that is not registered cannot
		// throw out of onDestroy.
		try
		{
			getActivity().unregisterReceiver(receiver);
			receiver = null;
		}
		catch (Exception e)
		{
		}
		Fennelin.getInstance().removeListener(this);
		// Clears the listener that refreshDownloadList set on every downloading file.
		if (DownloadEngine.getDownloadingFiles() != null)
		{
			for (DownloadFile downFile : DownloadEngine.getDownloadingFiles())
				downFile.setDownloadListener(null);
		}
	}  

	private void postFileUpdate(DownloadFile file)
	{
		// Null files are ignored. Row updates always run on the handler, whichever thread made the
		// callback.
		if (file != null)
			handler.post(new FileStateUpdater(this, file));
	}	

	@Override
	public final void onStateChanged(DownloadFile file)
	{
		Log.d("download", "onDownloadStateChanged()");
		postFileUpdate(file);
	}

	@Override
	public final void onProgressChanged2(DownloadFile file)
	{
		postFileUpdate(file);
	}

	@Override
	public final void onFileNameChanged()
	{
		Log.d("download", "onDownloadFileNameChanged()");
	}

	@Override
	public final void onFileCompleted(DownloadFile file)
	{
		Log.d("download", "onDownloadStateChanged()");
		postFileUpdate(file);
		// The row update is posted before the full refresh, so both run in that order.
		handler.post(new RefreshRunnable(this));
	}

	@Override
	public final void onDownloadingCountChanged(int downloadingCount)
	{
		Log.d("download", "onDownloadingFileCountChanged() count= " + downloadingCount);
	}

	@Override
	public final void onError2(DownloadFile file)
	{
		Log.d("download", "onDownloadError()");
		postFileUpdate(file);
	}
}
