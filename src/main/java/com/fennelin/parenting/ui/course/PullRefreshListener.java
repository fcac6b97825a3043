/*
 * Pull-to-refresh and load-more handlers for MyCourseFragment2; both do nothing while canRequest
 * is false.
 */
package com.fennelin.parenting.ui.course;

import com.fennelin.parenting.ui.widget.list.XListView;

final class PullRefreshListener implements XListView.RefreshListener {
    private MyCourseFragment2 fragment;

    PullRefreshListener(MyCourseFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (fragment.canRequest) {
            // 进行刷新
            fragment.page = 1;
            // With isFirstLoad true, showCourses(null) redraws page 1 from cache and sends a new
            // request.
            fragment.isFirstLoad = true;
            fragment.showCourses(null);
        }
    }

    @Override
    public void onLoadMore() {
        if (fragment.canRequest) {
            // 进行加载更多
            fragment.page += 1;
            // Going from page 1 to 2, the response is shown but not cached, since showCourses
            // caches page 1 only.
            fragment.loadCourses();
        }
    }
}
