/*
 * Supplies a fixed three-item menu of labels and icons for a play options list. It only builds
 * rows and sets no click listener, so clicks are handled by the view that uses it.
 */
package com.fennelin.parenting.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennelin.parenting.R;

/**
 * 播放更多
 *
 */
public final class PlayMoreAdapter extends BaseAdapter{

	/**
	 * titles and icons are parallel arrays: the row at index i shows titles[i] with icons[i]. The
	 * count comes from titles alone, so both arrays must keep the same length and order.
	 */
	private String[] titles = { "定时关闭", "分享", "添加到课程表" };
	private int[] icons = { R.drawable.icon_play_dialog_more_time,
			R.drawable.icon_play_dialog_more_share,
			R.drawable.icon_play_dialog_more_add };
	
	private Context context;
	private LayoutInflater inflater;
	
	public PlayMoreAdapter(Context context) {
		super();
		this.context=context;
		inflater=LayoutInflater.from(this.context);
	}
	
	
	@Override
	public int getCount() {
		return titles==null?0:titles.length;
	}

	@Override
	public Object getItem(int position) {
		return titles==null?null:titles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PlayMoreViewHolder holder;
		if(convertView==null){
			convertView=inflater.inflate(R.layout.dialog_play_more_item, null);
			holder=new PlayMoreViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder=(PlayMoreViewHolder)convertView.getTag();
		}
		
		holder.name.setText(titles[position]);
		// The icon is set as the ImageView background, not as its image.
		holder.icon.setBackgroundResource(icons[position]);
		return convertView;
	}
	
	
	public final class PlayMoreViewHolder{
		ImageView icon;
		TextView name;
		
		public PlayMoreViewHolder(View convertView){
			new Handler();
			icon=(ImageView)convertView.findViewById(R.id.imgIcon);
			name=(TextView)convertView.findViewById(R.id.tvName);
		}
	}
}
