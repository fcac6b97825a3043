/*
 * Lists downloaded tracks, highlights the one PlayLogicManager reports as current, and switches to
 * a multi-select mode for deletion. setMusics stores the list and resets selectMap to one false
 * flag per index. getView binds each row through MusicItemHolder and attaches
 * MusicSelectClickListener, MusicMoreClickListener2 or MusicItemClickListener depending on the
 * mode. MusicMoreClickListener2 creates the more dialog on first use, keeps it in moreDialog, and
 * hands it moreListener as its delete callback each time it opens.
 */
package com.fennelin.parenting.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.MusicInfo;
import com.fennelin.parenting.ui.dialog.MoreDialog;
import com.fennelin.parenting.utils.play.PlayLogicManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 已下载专辑列表，多选删除数据适配器
 */
public final class DownloadedMusicAdapter extends SelectableAdapter {

	List<MusicInfo> musics=null;
	

	Context context;
	private LayoutInflater inflater;
	
	/**
	 * Maps a row index to its selected flag; MusicSelectClickListener flips entries and bounds
	 * positions by the map size.
	 */
	HashMap<Integer, Boolean> selectMap = null;
	private boolean deleteMode = false;
	
	public DownloadedMusicAdapter(Context context) {
		ImageLoader.getInstance();
		new ArrayList<MusicInfo>();
		this.context=context;
		inflater=LayoutInflater.from(this.context);
		new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public void setMoreListener(MoreDialog.DeleteCallback moreListener) {
		this.moreListener = moreListener;
	}

	/**
	 * Passed to the more dialog as its delete callback on every open, so a listener set later
	 * still applies.
	 */
	MoreDialog.DeleteCallback moreListener;
	/**
	 * Created on the first more click and reused afterwards.
	 */
	MoreDialog moreDialog;
	
	/**
	 * A null list is allowed here and leaves the map empty. The list is not refreshed, so the
	 * caller must notify.
	 */
	public void setMusics(List<MusicInfo> musics) {
		this.musics = musics;
		if (selectMap == null) {
			selectMap = new HashMap<Integer, Boolean>();
		} else {
			selectMap.clear();
		}

		if (musics != null) {
			for (int i = 0; i < musics.size(); i++) {
				selectMap.put(i, false);
			}
		}
	}
	
	public HashMap<Integer, Boolean> getSelectMap() {
		return selectMap;
	}

	/**
	 * Takes effect on the next getView, so the caller must refresh the list.
	 */
	public void setDeleteMode(boolean isDeleteMode) {
		this.deleteMode = isDeleteMode;
	}


	public void setSelectMap(HashMap<Integer, Boolean> selectMap) {
		this.selectMap = selectMap;
	}


	@Override
	public int getCount() {
		return musics == null ? 0 : musics.size();
	}

	@Override
	public Object getItem(int position) {
		return musics == null ? null : musics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MusicItemHolder holder = null;
		if(convertView==null){
			convertView = inflater.inflate(R.layout.adapter_downloaded, null);
			holder = new MusicItemHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (MusicItemHolder) convertView.getTag();
		}
		
		MusicInfo album = musics.get(position);
	    // A null entry returns the view still showing whatever the recycled row last held.
	    if (album != null) { 
		String name = album.getTitle();
		String curName = null;
		PlayLogicManager manager = PlayLogicManager.newInstance();
		// The playing row is found by comparing titles without regard to case, so tracks sharing a
		// title are all highlighted. When nothing is playing, curName stays null and no row
		// matches.
		if(manager.getmCurMusic() != null){
			curName = PlayLogicManager.newInstance().getmCurMusic().getTitle();
		}		
		holder.titleView.setText(name);
		// Set in both modes, though the more button is hidden in delete mode.
		holder.moreButton.setOnClickListener(new MusicMoreClickListener2(holder,album));
		
		// Delete mode hides the more button, removes the row click and drops the playing
		// highlight, so only the select button reacts.
		if (deleteMode) {
			holder.deleteButton.setVisibility(View.VISIBLE);
			holder.moreButton.setVisibility(View.GONE);
			if (selectMap != null && position != -1) {
				if (selectMap.get(position)) {
					holder.deleteButton.setImageResource(R.drawable.btn_download_selected);
				} else {
					holder.deleteButton.setImageResource(R.drawable.btn_download_select);
				}
			}
			holder.deleteButton.setOnClickListener(new MusicSelectClickListener(holder, position));

			holder.itemView.setOnClickListener(null);
			holder.playingFlag.setVisibility(View.INVISIBLE);
			holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.color_list_item));
			holder.titleView.setTextColor(context.getResources().getColor(R.color.color_55514c));
			
		} else {
			holder.deleteButton.setVisibility(View.GONE);
			holder.moreButton.setVisibility(View.VISIBLE);
			holder.deleteButton.setFocusable(false);
			
			holder.itemView.setOnClickListener(new MusicItemClickListener(holder,album,position));
			// The current track gets the flag, the highlight background and the accent text color.
			// Other rows get the selector background and normal color, which also undoes a
			// highlight left by a recycled view.
			if (name.equalsIgnoreCase(curName)) {
				holder.playingFlag.setVisibility(View.VISIBLE);
				holder.itemView.setBackgroundColor(context.getResources()
						.getColor(R.color.color_fcf8f0));
				holder.titleView.setTextColor(context.getResources().getColor(R.color.color_ff6637));
			} else {
				holder.playingFlag.setVisibility(View.INVISIBLE);
				holder.itemView.setBackgroundResource(R.drawable.list_course_item_selector);
				holder.titleView.setTextColor(context.getResources().getColor(R.color.color_55514c));
			}
		}
	    }
	    return convertView;
	}
	
	
	public final class MusicItemHolder{
		
		ImageView playingFlag;
		TextView titleView;
		ImageButton moreButton;
		ImageButton deleteButton;
		DownloadedMusicAdapter adapter = DownloadedMusicAdapter.this;
		View itemView;

		public MusicItemHolder(View convertView){
			new Handler();
			this.itemView = convertView;
			this.playingFlag = (ImageView) convertView.findViewById(R.id.imgFlag);
			this.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
			this.moreButton = (ImageButton) convertView.findViewById(R.id.btnMore);
			this.deleteButton = (ImageButton) convertView.findViewById(R.id.btnDelete);
		}
	}
	

	
}
