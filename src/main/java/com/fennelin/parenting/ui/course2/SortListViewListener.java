/*
 * List callbacks for the sort fragment: pull-to-refresh does nothing, and load-more advances page
 * and fetches it only while no request is in flight.
 */
package com.fennelin.parenting.ui.course2;

import com.fennelin.parenting.ui.widget.list.XListView;

final class SortListViewListener implements XListView.RefreshListener {
    private CourseSortFragment fragment;

    SortListViewListener(CourseSortFragment courseSortFragment) {
        this.fragment = courseSortFragment;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        if (fragment.loading) {
            fragment.page++;
            fragment.loadCourses();
        }
    }
}
