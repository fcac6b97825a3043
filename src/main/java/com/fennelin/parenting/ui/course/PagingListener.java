/*
 * Pull gestures for ClassInfoFragment, both gated by needsRefresh: refresh delegates to
 * refreshCourse, while load-more raises pageNumber by one, e.g. 1 to 2, and calls loadData for
 * that page.
 */
package com.fennelin.parenting.ui.course;

import com.fennelin.parenting.ui.widget.list.XListView;

final class PagingListener implements XListView.RefreshListener {
    private ClassInfoFragment fragment;

    PagingListener( ClassInfoFragment paramClassInfoFragment) {
        this.fragment = paramClassInfoFragment;
    }

    @Override
    public final void onRefresh() {
        if (this.fragment.needsRefresh) {
            this.fragment.refreshCourse();
        }
    }

    @Override
    public final void onLoadMore() {
        if (this.fragment.needsRefresh) {
            fragment.pageNumber = (1 + fragment.pageNumber);
            fragment.loadData();
        }
    }
}
