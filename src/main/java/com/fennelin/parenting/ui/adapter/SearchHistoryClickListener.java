/*
 * Turns a click on a history row into a HistoryClickListener callback, passing the row text and
 * whether it was the clear row.
 */
package com.fennelin.parenting.ui.adapter;

import android.view.View;

/**
 * <p>Title: SearchHistoryClickListener</p>
 * <p>Description: 搜索历史点击监听器</p>
 */
final class SearchHistoryClickListener implements View.OnClickListener {
	private SearchHistoryAdapter.SearchHistoryViewHolder holder;
	private final int position;
	private final String text;

	/**
	 * <p>Title: 构造，传入需要的信息</p>
	 * 
	 * @param holder
	 * @param position
	 * @param text
	 */
	SearchHistoryClickListener(SearchHistoryAdapter.SearchHistoryViewHolder holder,
			int position, String text) {
		this.holder = holder;
		this.position = position;
		this.text = text;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		if(holder.adapter.listener != null) {
			// The list size is read at click time, not at bind time, so the flag follows the
			// adapter's current list. For example, with 3 histories, position 3 gives true.
			if(position < holder.adapter.histories.size()) {
				holder.adapter.listener.onHistoryClick(text, false);
			}else {
				holder.adapter.listener.onHistoryClick(text, true);
			}
		}
	}
}
