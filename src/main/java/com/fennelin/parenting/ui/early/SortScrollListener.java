/*
 * Pull listener for SortListFragment: pull-to-refresh does nothing, and load-more advances page
 * and calls loadData, only while canLoad is true.
 */
package com.fennelin.parenting.ui.early;

import com.fennelin.parenting.ui.widget.list.XListView;

public class SortScrollListener implements XListView.RefreshListener {

	private SortListFragment fragment;

	public SortScrollListener(SortListFragment sortListFragment) {
		this.fragment=sortListFragment;
	}

	@Override
	public void onRefresh() {
		//下拉至顶，不做任何处理
	}

	@Override
	public void onLoadMore() {
		if (fragment.canLoad) {
			fragment.page++;
			fragment.loadData();
		}
	}


}
