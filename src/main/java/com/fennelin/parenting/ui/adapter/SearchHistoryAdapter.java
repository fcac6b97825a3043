/*
 * Lists saved search texts in reverse list order, so the last entry shows first, followed by one
 * extra row that clears the history. getCount, getItem and getView all map a position p below the
 * list size to index size-p-1, and any position at or above the size to the clear row. Each bound
 * row gets a SearchHistoryClickListener. That listener calls back through the HistoryClickListener
 * set with setOnHistoryClickListener, flagging whether the clear row was clicked.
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

import java.util.List;

/**
 * <p>Title: 搜索历史</p>
 * <p>Description: 搜索历史适配器</p>
 */
public final class SearchHistoryAdapter extends BaseAdapter {

	/**
	 * Package-private so SearchHistoryClickListener can compare a clicked position with its size.
	 */
	List<String> histories;
	private Context context;// activity
	private LayoutInflater inflater; // 布局转换器
	/**
	 * Null until setOnHistoryClickListener is called; while it is null, clicks do nothing.
	 */
	HistoryClickListener listener;
	
	/**
	 * <p>Title: 构造，传入 Activity</p>
	 */
	public SearchHistoryAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}
	
	/**
	 * <p>Title: 设置搜索历史</p>
	 * 
	 * @param histories
	 */
	public void setHistories(List<String> histories) {
		this.histories = histories;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		// Returns one more than the list size to make room for the clear row; for example, 3
		// histories give 4 rows. An empty but non-null list still shows the clear row on its own.
		return histories == null ? 0 : histories.size()+1;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		// Maps positions in reverse: with 3 items, position 0 reads index 2 and position 2 reads
		// index 0, and position 3 returns the clear label.
		return histories == null ? null : (position < histories.size() ? histories.get(histories.size()-position-1) : "清除历史");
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
		SearchHistoryViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_search, null);
			viewHolder = new SearchHistoryViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SearchHistoryViewHolder) convertView.getTag();
		}
		// Uses the same split as getItem, so the displayed rows and getItem agree.
		if(position < histories.size()) {
			viewHolder.bind(histories.get(histories.size()-position-1), position);
		}else {
			viewHolder.bind("清除历史", position);
		}
		return convertView;
	}
	
	public final class SearchHistoryViewHolder {

		// 所属适配器，供监听器使用
		final SearchHistoryAdapter adapter = SearchHistoryAdapter.this;
		private View rootView;
		private ImageView iconView;
		private TextView titleView;

		/**
		 * <p>Title: 构造</p>
		 * @param rootView
		 */
		public SearchHistoryViewHolder(View rootView) {
			new Handler();
			this.rootView = rootView;
			iconView = (ImageView) rootView.findViewById(R.id.imgInfo);
			titleView = (TextView) rootView.findViewById(R.id.tvName);
		}
		/**
		 * <p>Title: 绑定</p>
		 * @param text
		 * @param position
		 */
		public void bind(String text, int position) {
			// History rows get icon_search_time and one text colour, and the clear row gets
			// icon_search_history and another. Both are set every time because a row can be reused
			// for either kind.
			if(position < histories.size()) {
				iconView.setBackgroundResource(R.drawable.icon_search_time);
				titleView.setTextColor(context.getResources().getColor(R.color.color_57452b));
			}else {
				iconView.setBackgroundResource(R.drawable.icon_search_history);
				titleView.setTextColor(context.getResources().getColor(R.color.fb5500));
			}
			titleView.setText(text);
			// The listener keeps the position and text bound now, so a reused row reports its
			// current content.
			rootView.setOnClickListener(new SearchHistoryClickListener(this, position, text));
		}
	}
	
	/**
	 *<p>Title: 设置点击历史的监听器</p>
	 *@param listener
	 */
	public void setOnHistoryClickListener(HistoryClickListener listener) {
		this.listener = listener;
	}
	
	/**
	 *<p>Title: 历史点击的监听器</p>
	 *<p>Description: 回调</p>
	 */
	public interface HistoryClickListener {
		/**
		 * isDel is true for the clear row and false for a history entry, whose text is passed
		 * back.
		 */
		void onHistoryClick(String text, boolean isDel);
	}

}
