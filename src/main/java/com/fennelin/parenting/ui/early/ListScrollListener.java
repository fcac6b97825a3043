/*
 * Pull gestures for EarlyListFragment, both ignored while canLoad is false. Refresh resets to page
 * 1 only when the list is empty and otherwise requests the current page again; load-more advances
 * page before requesting, so the reply is appended.
 */
package com.fennelin.parenting.ui.early;

import com.fennelin.parenting.ui.widget.list.XListView;

 public class ListScrollListener implements XListView.RefreshListener {
	 private EarlyListFragment fragment;
	 
	public ListScrollListener(EarlyListFragment earlyListFragment) {
		this.fragment = earlyListFragment;
	}

	@Override
	public void onRefresh() {
		if (fragment.canLoad ) {
			if(fragment.resources == null || fragment.resources.size() == 0){
				fragment.page = 1;
			}
			fragment.requestAges(fragment.ageSectionType);
		}
	}

	@Override
	public void onLoadMore() {
		if (fragment.canLoad) {
			fragment.page++;
			fragment.requestAges(fragment.ageSectionType);
		}
	}


}
