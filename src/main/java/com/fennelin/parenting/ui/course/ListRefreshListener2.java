/*
 * Connects the list's pull-to-refresh and load-more gestures to the fragment; both do nothing
 * while a page request is outstanding.
 */
package com.fennelin.parenting.ui.course;

import com.fennelin.parenting.ui.widget.list.XListView;

final class ListRefreshListener2 implements XListView.RefreshListener{
	
	private CourseListFragment fragment;
	
	ListRefreshListener2(CourseListFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public final void onRefresh() {
		if(fragment.canLoadMore)
			fragment.reloadData();
	}
	@Override
	public final void onLoadMore() {
		if(fragment.canLoadMore){
			// page is raised before loadCourses reads it into the request URL.
			fragment.page++;
			fragment.loadCourses();
		}
	}
}
