/*
 * Pull-to-refresh and load-more handlers for MyCourseFragment; both do nothing while canLoad is
 * false. Refresh resets to page 1 with firstLoad set, so updateCourse(null) reads the cache and
 * requests the course again. Load-more advances the page and requests it.
 */
package com.fennelin.parenting.ui.course;

import com.fennelin.parenting.data.bean.Course;
import com.fennelin.parenting.ui.widget.list.XListView;

final class ListRefreshListener implements XListView.OnRefreshListener {
	private MyCourseFragment fragment;

	ListRefreshListener(MyCourseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRefresh() {
		if (this.fragment.canLoad) {
			this.fragment.page = 1;
			this.fragment.firstLoad = true;
			this.fragment.updateCourse((Course) null);
		}
	}

	@Override
	public final void onLoadMore() {
		if (this.fragment.canLoad) {
			MyCourseFragment currentFragment = this.fragment;
			currentFragment.page = (1 + currentFragment.page);
			this.fragment.loadCourseData();
		}
	}
}
