/*
 * Scroll listener whose two callbacks do nothing, for places where an AbsListView needs a listener
 * but scroll events should be ignored.
 */
package com.fennelin.parenting.ui.course;

import android.widget.AbsListView;

final class EmptyScrollListener implements AbsListView.OnScrollListener {
    @Override
    public final void onScrollStateChanged(AbsListView paramAbsListView, int paramInt) {
    }
    @Override
    public final void onScroll(AbsListView paramAbsListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
}
