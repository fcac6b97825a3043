/*
 * Shows a list of strings as grid cells, one TextView per cell. Each cell gets fixed padding and a
 * fixed height from dimension resources when it is first created. The holder reads those
 * dimensions through the adapter's context, which the constructor sets before any view can be
 * made. No click handling is set here.
 */
package com.fennelin.parenting.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennelin.parenting.R;

import java.util.List;

/**
 * <p>Title: 热门搜索</p>
 * <p>Description: 热门搜索列表适配器</p>
 */
public final class SearchGridAdapter extends BaseAdapter {

	private Context context;// activity
	private List<String> items;
	private LayoutInflater inflater; // 布局转换器
	/**
	 * <p>Title: 构造，传入 Activity</p>
	 */
	public SearchGridAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}
	
	/**
	 * <p>Title: 设置数据</p>
	 * @param items
	 */
	public void setItems(List<String> items) {
		this.items = items;
	}
	

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		// A null list gives zero cells.
		return items == null ? 0 : items.size();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchGridViewHolder viewHolder;
		if (convertView == null) {
			// Size and padding are applied once, in the holder constructor, not on each bind.
			convertView = inflater.inflate(R.layout.adapter_search_grid, null);
			viewHolder = new SearchGridViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SearchGridViewHolder) convertView.getTag();
		}
		viewHolder.textView.setVisibility(View.VISIBLE);
		// Items appear in list order. The list must be non-null, which holds whenever getCount is
		// above zero.
		viewHolder.textView.setText(items.get(position));
		return convertView;
	}
	
	public final class SearchGridViewHolder {

		/**
		 * Field initialisers run before the constructor body, so these values are ready when it
		 * applies them. getDimension returns pixels as a float, and the cast drops the fraction.
		 */
		private int padding = (int) context.getResources().getDimension(R.dimen.info_grid_item_padding);
		private int height = (int) context.getResources().getDimension(R.dimen.info_grid_item_height);
		private View rootView;
		TextView textView;

		/**
		 * <p>Title: 构造</p>
		 * @param rootView
		 */
		public SearchGridViewHolder(View rootView) {
			new Handler();
			this.rootView = rootView;
			textView = (TextView) rootView.findViewById(R.id.tvName);
			View linLayout = rootView.findViewById(R.id.reParent);
			// 设置各种间距
			this.rootView.setPadding(padding, padding, padding, padding);
			// AbsListView.LayoutParams matches a parent that is an AbsListView, such as a
			// GridView. The width fills the column and the height is fixed.
			this.rootView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, height));
		}
	}

}
