/*
 * Supplies a fixed menu of four share targets, each with a label and an icon, and reports row
 * clicks by index. getView attaches a new ShareClickListener to every row it binds, which passes
 * the position to the ShareItemClickListener set through setItemClickListener. With no listener
 * set, clicks do nothing.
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
 * 分享
 *
 */
public final class ShareAdapter extends BaseAdapter{

	/**
	 * Parallel to icons: index i pairs titles[i] with icons[i], and this is also the index passed
	 * to the click listener.
	 */
	private String[] titles = { "微博", "QQ空间", "微信", "朋友圈" };
	private int[] icons = { R.drawable.btn_weibo_selector,
			R.drawable.btn_qq_selector,
			R.drawable.btn_weixin_selector,
			R.drawable.btn_friend_selector};
	
	private Context context;
	private LayoutInflater inflater;
	//item 点击监听
	ShareItemClickListener itemClickListener = null;
	
	public ShareAdapter(Context context) {
		super();
		this.context=context;
		inflater=LayoutInflater.from(this.context);
	}

	public void setItemClickListener(ShareItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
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
		ShareViewHolder holder;
		if(convertView==null){
			convertView = inflater.inflate(R.layout.dialog_share_item, null);
			holder = new ShareViewHolder(convertView);
			
			convertView.setTag(holder);
		}else{
			holder=(ShareViewHolder)convertView.getTag();
		}
		
		holder.name.setText(titles[position]);
		holder.icon.setBackgroundResource(icons[position]);
		
		// Replaced on every bind, so a recycled row reports its new position and not the one it
		// was first built for.
		convertView.setOnClickListener(new ShareClickListener(holder, position));
		return convertView;
	}
	
	/**
	 * Receives the 0-based index of the clicked share target, in the order of titles.
	 */
	public static interface ShareItemClickListener {
		public void onItemClick(int position);
	}
	
	public final class ShareViewHolder{
		ShareAdapter adapter = ShareAdapter.this;
		ImageView icon;
		TextView name;
		View itemView;
		
		public ShareViewHolder(View convertView){
			new Handler();
			this.itemView = convertView;
			icon=(ImageView)convertView.findViewById(R.id.imgIcon);
			name=(TextView)convertView.findViewById(R.id.tvName);
		}
	}
}
