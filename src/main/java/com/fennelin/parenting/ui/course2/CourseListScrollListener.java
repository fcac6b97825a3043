/*
 * Drives NewCourseFragment's pull list: pull-down refreshes, and pull-up advances the page by one
 * and loads it. Both act only while canLoad is true.
 */
package com.fennelin.parenting.ui.course2;

import com.fennelin.parenting.ui.widget.list.XListView;

final class CourseListScrollListener implements XListView.RefreshListener {
	private NewCourseFragment fragment;

	CourseListScrollListener(NewCourseFragment newCourseFragment) {
		fragment = newCourseFragment;
	}

	@Override
	public final void onRefresh() {
		if (fragment.canLoad)
			NewCourseFragment.refreshCourses(fragment);
	}

	@Override
	public final void onLoadMore() {
		if (fragment.canLoad) {
			fragment.page++;
			fragment.loadRecommend();
			return;
		}
	}
}
