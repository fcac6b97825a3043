/*
 * Load-more for AlbumListFragment: when canLoad is true it raises page by one and calls
 * loadAlbums. Pull-to-refresh does nothing.
 */
package com.fennelin.parenting.ui.course;

import com.fennelin.parenting.ui.widget.list.XListView;

final class LoadMoreListener implements XListView.RefreshListener {
	private AlbumListFragment fragment;
	LoadMoreListener(AlbumListFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onRefresh() {
		
	}
	@Override
	public void onLoadMore() {
		if(fragment.canLoad){
			fragment.page++;
			fragment.loadAlbums();
		}
	}

}
