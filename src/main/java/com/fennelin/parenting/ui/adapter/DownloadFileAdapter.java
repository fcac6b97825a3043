/*
 * Shows download entries with their progress and, in delete mode, a selectable button on each row.
 * setFiles stores the list and resets selectMap to one false flag per index. getView builds or
 * reuses a row through DownloadItemHolder, whose bind draws the file's state and wires the button
 * to a DownloadDeleteClickListener that flips the flag and refreshes the list. Neither setFiles
 * nor setDeleteMode refreshes the list itself, so the caller must call notifyDataSetChanged
 * afterwards.
 */
package com.fennelin.parenting.ui.adapter;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fennelin.parenting.R;
import com.fennelin.parenting.manager.service.download.DownloadFile;
import com.fennelin.parenting.manager.service.download.IDownloadFileListener;
import com.fennelin.parenting.ui.downloaded.DownloadListFragment;
import com.fennelin.parenting.ui.widget.ViewFixedTags;
import com.fennelin.parenting.utils.CommonUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 介质下载数据适配器
 */

public final class DownloadFileAdapter extends SelectableAdapter{

	private DownloadListFragment fragment;
	private List<DownloadFile> files;
	
	/**
	 * Maps a row index to whether that row is selected for deletion. Keys run from 0 to
	 * files.size()-1, and DownloadDeleteClickListener relies on this when it compares a position
	 * with the map size.
	 */
	HashMap<Integer, Boolean> selectMap = null;
	public boolean deleteMode = false;
	
	public DownloadFileAdapter(DownloadListFragment fragment){
		this.fragment = fragment;
	}

	/**
	 * files must be non-null, since its size is read to fill the map.
	 */
	public void setFiles(List<DownloadFile> files) {
		this.files = files;
		if (selectMap == null) {
			selectMap = new HashMap<Integer, Boolean>();
		} else {
			selectMap.clear();
		}
		
		String downloadFiles = "downloadFiles:"+files.size();
		
		for (int i = 0; i < files.size(); i++) {
			selectMap.put(i, false);
		}
	}
	
	

	public HashMap<Integer, Boolean> getSelectMap() {
		return selectMap;
	}

	public void setDeleteMode(boolean deleteMode) {
		this.deleteMode = deleteMode;
	}



	/**
	 * Replaces the map outright; its keys must match the current row indexes for bind and the
	 * click listener to work.
	 */
	public void setSelectMap(HashMap<Integer, Boolean> selectMap) {
		this.selectMap = selectMap;
	}



	@Override
	public int getCount() {
		return files == null ? 0 : files.size();
	}

	@Override
	public Object getItem(int position) {
		return files == null ? null : files.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view ;
		DownloadItemHolder holder;
		
		if(convertView == null){
			view = new ViewFixedTags(fragment.getActivity()).inflateDownloadItem();
			holder = new DownloadItemHolder(view);
		}else{
			view = convertView;
			// Reads the holder back under the same key the DownloadItemHolder constructor stored
			// it with.
			holder = (DownloadItemHolder) view.getTag(-7829368);
		}
		int paddingSize = (int) fragment.getActivity().getResources().getDimension(R.dimen.apater_info_sort_padding);
		// Only the first row gets top padding, so neighbouring rows are separated by a single
		// paddingSize gap instead of two.
		if(position == 0){
			view.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
		}else {
			view.setPadding(paddingSize, 0, paddingSize, paddingSize);
		}
		holder.bind(files.get(position),position); 			
		return view;
	}

	
	public final class DownloadItemHolder{
		DownloadFileAdapter adapter = DownloadFileAdapter.this;
		private View rootView;
		private ImageButton deleteButton;
		private TextView titleView;
		private TextView sizeView;
		private ImageView playingIcon;
		private ProgressBar progressBar;
		private View progressContainer;
		
		public DownloadItemHolder(View rootView){
			this.rootView = rootView;
			//holder 存在固定键下，普通 tag 用于保存文件 ID
			this.rootView.setTag(-7829368, this);
			this.progressContainer = rootView.findViewById(R.id.viewProgress);
			this.titleView = (TextView) rootView.findViewById(R.id.tvMusicName);
			this.progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
			this.sizeView = (TextView) rootView.findViewById(R.id.tvDownloadDesc);
			this.playingIcon = (ImageView) rootView.findViewById(R.id.imgCurrentPlay);
			this.deleteButton = (ImageButton) rootView.findViewById(R.id.btnDelete);
		}
		
		public void bind(DownloadFile file,int position){
			rootView.setTag(file.getFileID());
			titleView.setText(file.getSongName());
			// The bar's maximum and its progress are the byte sizes cast to int.
			progressBar.setMax((int)file.getFileTotalSize());
			
			IDownloadFileListener.DownloadState state = file.getState();
			if(state == IDownloadFileListener.DownloadState.STATE_DOWNCOMPLETE){			//下载完成不显示 Progress 及 sizeView;
				progressContainer.setVisibility(View.GONE);
			}else{
				// Any state other than complete shows the size line, and the bar appears only
				// while downloading.
				progressContainer.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				String fileTotalSize = CommonUtils.fileSizeFormate(file.getFileTotalSize());
				String html = "";
				// Downloading and paused show the current size over the total, current in orange
				// and total in grey. Failed shows a retry prompt and waiting shows the total size.
				// A state matching none of these leaves the text from the row's previous use.
				if(state == IDownloadFileListener.DownloadState.STATE_DOWNING){
					progressBar.setVisibility(View.VISIBLE);
					progressBar.setProgress((int)file.getFileCurrentSize());
					html = "<font color=\"#f7891d\">"+CommonUtils.fileSizeFormate(file.getFileCurrentSize())+"</font>"+
							"<font color=\"#bfbab2\">/"+fileTotalSize+"</font>";
					sizeView.setText(Html.fromHtml(html));
				}else if(state == IDownloadFileListener.DownloadState.STATE_FAILED){
					html = "</font><font color=\"#f7891d\">下载失败,点击重试</font>";
					sizeView.setText(Html.fromHtml(html));
				}else if(state == IDownloadFileListener.DownloadState.STATE_PAUSED){
					html = "<font color=\"#f7891d\">"+CommonUtils.fileSizeFormate(file.getFileCurrentSize())+"</font>"+
							"<font color=\"#bfbab2\">/"+fileTotalSize+"</font>";
					sizeView.setText(Html.fromHtml(html));
				}else if(state == IDownloadFileListener.DownloadState.STATE_WAITING){
					html = "</font><font color=\"#bfbab2\">等待下载:"+fileTotalSize+"</font>";
					sizeView.setText(Html.fromHtml(html));
				}
			}
			
			// The playing icon is hidden for music downloads and shown for every other type.
			if(file.getFileType()== DownloadFile.DownloadType.DOWNLOAD_TYPE_MUSIC){
				playingIcon.setVisibility(View.GONE);
			}else{
				playingIcon.setVisibility(View.VISIBLE);
			}

			// In delete mode the button image follows this row's selectMap flag, and a new click
			// listener captures the current position, so a recycled view toggles the right entry.
			if(deleteMode){
				this.deleteButton.setVisibility(View.VISIBLE);
				if(selectMap != null && position != -1){
					if(selectMap.get(position)){
						this.deleteButton.setImageResource(R.drawable.btn_download_selected);
					}else{
						this.deleteButton.setImageResource(R.drawable.btn_download_select);
					}
				}
				deleteButton.setOnClickListener(new DownloadDeleteClickListener(this,position));
			}else{
				// Outside delete mode the button is hidden and also made non-focusable.
				this.deleteButton.setVisibility(View.GONE);
				this.deleteButton.setFocusable(false);
			}
			
		}
	}
}
