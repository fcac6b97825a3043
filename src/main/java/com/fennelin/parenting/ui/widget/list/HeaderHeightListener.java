/*
 * Copies the header view's laid-out height into XListView.headerHeight after a global layout, then
 * unregisters itself so the copy happens only once.
 */
package com.fennelin.parenting.ui.widget.list;

import android.view.ViewTreeObserver;

final class HeaderHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private XListView listView;

    HeaderHeightListener(XListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onGlobalLayout() {
        listView.headerHeight = listView.headerView.getHeight();
        listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
