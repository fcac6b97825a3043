/*
 * Lists tracks and highlights each row whose title equals, ignoring case, the title of
 * PlayLogicManager's current track, remembering that row's position for getPlayingPosition.
 * Tapping a row goes to MusicPlayClickListener, which asks the manager to play that position; the
 * more button goes to MusicMoreClickListener, which shows one MoreDialog kept in playDialog,
 * created on first use and shared by all rows. The delete callback given to setDialogListener is
 * handed to that dialog on each more click. setMusicList does not notify observers.
 */
package com.fennelin.parenting.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.MusicInfo;
import com.fennelin.parenting.ui.dialog.MoreDialog;
import com.fennelin.parenting.utils.play.PlayLogicManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public final class MusicAdapter extends BaseAdapter {
    /**
     * Package-private so the holder and the click listeners can reach it.
     */
    Context context;

    private List<MusicInfo> musicList;
    private LayoutInflater inflater;

    /**
     * Changed only in getView when a highlighted row is bound, so it holds the last highlighted
     * row drawn and keeps its old value (starting at 0) while that row is off screen.
     */
    private int playingPosition = 0;

    public MusicAdapter(Context context) {
        ImageLoader.getInstance();
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }
    
    /**
     * Read by MusicMoreClickListener on every more click, so a new value takes effect on the next
     * click.
     */
    MoreDialog.DeleteCallback dialogListener;
    public void setDialogListener(MoreDialog.DeleteCallback deleteCallback){
    	dialogListener = deleteCallback;
    }

    /**
     * 设置数据
     */
    public final void setMusicList(List<MusicInfo> musicList) {
        this.musicList = musicList;
    }

    @Override
    public final int getCount() {
        return this.musicList == null ? 0 : this.musicList.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.musicList == null ? null : this.musicList.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Position doubles as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        MusicViewHolder holder = null;
        View view = convertView;

        if (view == null) {
            view = this.inflater.inflate(R.layout.adapter_play, null);
            holder = new MusicViewHolder(view);
            view.setTag(holder);
        }
        else {
            holder = (MusicViewHolder) view.getTag();
        }

        // A null entry leaves the recycled view's earlier text, colours and listeners in place.
        MusicInfo music = musicList.get(position);
        if (music != null) {
        	String mTitle = music.getTitle();
        	// Looked up for every row; with no current track no row is highlighted.
        	String curTitle = PlayLogicManager.newInstance().getmCurMusic() == null
        			? null : PlayLogicManager.newInstance().getmCurMusic().getTitle();
        	holder.titleView.setText(mTitle);
        	holder.playNumView.setText(String.valueOf(music.getPlayNum()));
			
        	// With no current track curTitle is null and equalsIgnoreCase returns false; two
        	// tracks whose titles match ignoring case are both highlighted, and playingPosition
        	// ends at whichever was bound last.
        	if(mTitle.equalsIgnoreCase(curTitle)){
        		//播放中的项颜色改变
        		playingPosition = position;
				
				holder.playingIcon.setVisibility(View.VISIBLE);
				
				// Each branch sets the same five properties, so a view recycled from the playing
				// row is fully reset.
				holder.itemView.setBackgroundResource(R.drawable.list_course_play_selector);
				
				holder.titleView.setTextColor(holder.adapter.context.getResources().getColor(R.color.music_name_playing));
				holder.playNumView.setTextColor(holder.adapter.context.getResources().getColor(R.color.music_name_playing));
				
				holder.musicIcon.setBackgroundResource(R.drawable.icon_music_play);
			}else{
				holder.playingIcon.setVisibility(View.INVISIBLE);
				
				holder.itemView.setBackgroundResource(R.drawable.list_course_item_selector);
				
				holder.titleView.setTextColor(holder.adapter.context.getResources().getColor(R.color.score_num));
				holder.playNumView.setTextColor(holder.adapter.context.getResources().getColor(R.color.class_info_num));
				
				holder.musicIcon.setBackgroundResource(R.drawable.icon_music_stop);
			}

        	// New listeners per bind bind the click to this row's track and position, not to a
        	// recycled row's.
        	holder.itemView.setOnClickListener(new MusicPlayClickListener(music, position));
        	holder.moreButton.setOnClickListener(new MusicMoreClickListener(holder, music));
        }
        return view;
    }

	/**
	 * Package-private so MusicMoreClickListener can create it lazily and reuse it for every row.
	 */
	MoreDialog playDialog;
	
	public final int getPlayingPosition() {
		return this.playingPosition;
	}

    public final class MusicViewHolder {
        View itemView;
        ImageButton moreButton;
        ImageView musicIcon;
        ImageView playingIcon;
        TextView titleView;
        TextView playNumView;
        /**
         * Lets the more-click listener reach context, dialogListener and playDialog.
         */
        MusicAdapter adapter = MusicAdapter.this;
        private Handler handler;

        public MusicViewHolder(View itemView) {
            this.itemView = itemView;
            this.playingIcon = (ImageView) itemView.findViewById(R.id.imgFlag);
            this.titleView = (TextView) itemView.findViewById(R.id.tvTitle);
            this.playNumView = (TextView) itemView.findViewById(R.id.tvPlayNum);
            this.moreButton = (ImageButton) itemView.findViewById(R.id.btnMore);
            this.musicIcon =  (ImageView) itemView.findViewById(R.id.imgMusic);
            handler = new Handler();
        }
    }
}
