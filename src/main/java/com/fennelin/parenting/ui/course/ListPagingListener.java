/*
 * Pull gestures for CollectCourseFragment, both gated by canLoadMore: refresh resets to page one
 * with isFirstLoad set and goes through showCourses(null), which also reshows the cache, while
 * load-more raises pageIndex by one, e.g. 1 to 2, and requests only that page.
 */
package com.fennelin.parenting.ui.course;

import com.fennelin.parenting.ui.widget.list.XListView;

final class ListPagingListener implements XListView.RefreshListener {
    private CollectCourseFragment fragment;

    ListPagingListener( CollectCourseFragment paramCollectCourseFragment) {
        this.fragment = paramCollectCourseFragment;
    }

    @Override
    public final void onRefresh() {
        if ( fragment.canLoadMore) {
            fragment.pageIndex = 1;
            fragment.isFirstLoad = true;
            fragment.showCourses( null);
        }
    }

    @Override
    public final void onLoadMore() {
        if (fragment.canLoadMore) {
            fragment.pageIndex += 1;
             fragment.loadCourses();
        }
    }
}
