/*
 * Lists the tracks of the playing queue and highlights each row whose title equals, ignoring case,
 * the title of PlayLogicManager's current track, keeping that row's position for
 * getPlayingPosition. Row taps go to PlayingItemClickListener, which plays that position unless it
 * is already current; the more button goes to PlayingMoreClickListener, which shows a MoreDialog
 * stored in playDialog and shared by all rows. Unlike MusicAdapter it sets no delete callback and
 * uses a plain colour for the playing row. setMusicList does not notify observers.
 */
package com.fennelin.parenting.ui.adapter;

import android.content.Context;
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

import java.util.List;

public final class PlayingListAdapter extends BaseAdapter {
    /**
     * Package-private so the holder and the more-click listener reach it.
     */
    Context context;

    private List<MusicInfo> musicList;
    private LayoutInflater inflater;

    /**
     * Set only when a highlighted row is bound, so it keeps its old value, starting at 0, while
     * that row is off screen.
     */
    private int playingPosition = 0;

    public PlayingListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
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
        PlayingViewHolder holder = null;
        View view = convertView;

        if (view == null) {
            view = this.inflater.inflate(R.layout.adapter_playing_list_bar, null);
            holder = new PlayingViewHolder(view);
            view.setTag(holder);
        }
        else {
            holder = (PlayingViewHolder) view.getTag();
        }

        // A null entry leaves the recycled view's earlier content and listeners in place.
        MusicInfo music = musicList.get(position);
        if (music != null) {
        	String mTitle = music.getTitle();
        	// With no current track no row is highlighted.
        	String curTitle = PlayLogicManager.newInstance().getmCurMusic() == null
        			? null : PlayLogicManager.newInstance().getmCurMusic().getTitle();
        	holder.titleView.setText(mTitle);
        	holder.playNumView.setText(String.valueOf(music.getPlayNum()));
			
        	// A null curTitle makes equalsIgnoreCase false, so nothing is highlighted while no
        	// track is current; equal titles are all highlighted.
        	if(mTitle.equalsIgnoreCase(curTitle)){
        		//播放中的项颜色改变
				
				holder.playingIcon.setVisibility(View.VISIBLE);
				
				// A solid colour replaces the selector that the other branch sets, and each branch
				// sets the same properties so recycled rows are reset.
				holder.itemView.setBackgroundColor(holder.adapter.context.getResources().getColor(R.color.color_fcf8f0));
				
				holder.titleView.setTextColor(holder.adapter.context.getResources().getColor(R.color.color_ff6637));
				holder.playNumView.setTextColor(holder.adapter.context.getResources().getColor(R.color.color_b17f5c));
				
				holder.musicIcon.setBackgroundResource(R.drawable.icon_playing_num);
				
				playingPosition = position;
				
			}else{
				holder.playingIcon.setVisibility(View.INVISIBLE);
				
				holder.itemView.setBackgroundResource(R.drawable.list_course_item_selector);
				
				holder.titleView.setTextColor(holder.adapter.context.getResources().getColor(R.color.color_55514c));
				holder.playNumView.setTextColor(holder.adapter.context.getResources().getColor(R.color.color_b17f5c));
				
				// The icon is the same in both branches; only colours, background and the playing
				// flag differ.
				holder.musicIcon.setBackgroundResource(R.drawable.icon_playing_num);
			}

        	// New listeners per bind tie clicks to this row's track and position.
        	holder.itemView.setOnClickListener(new PlayingItemClickListener(music, position));
        	holder.moreButton.setOnClickListener(new PlayingMoreClickListener(holder, music));
        }
        return view;
    }

	/**
	 * Package-private so PlayingMoreClickListener can create it lazily and reuse it.
	 */
	MoreDialog playDialog;
	
	public final int getPlayingPosition() {
		return this.playingPosition;
	}

    public final class PlayingViewHolder {
        View itemView;
        ImageButton moreButton;
        ImageView musicIcon;
        ImageView playingIcon;
        TextView titleView;
        TextView playNumView;
        /**
         * Gives the more-click listener access to context and playDialog.
         */
        PlayingListAdapter adapter = PlayingListAdapter.this;
        private Handler handler;

        public PlayingViewHolder(View itemView) {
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
