/*
 * Loads more items by calling XListView.loadMore whenever the view this listener is attached to is
 * clicked.
 */
package com.fennelin.parenting.ui.widget.list;

import android.view.View;

/**
 * 加载更多监听
 */
final class LoadMoreClickListener implements View.OnClickListener {
    private XListView listView;

    LoadMoreClickListener(XListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onClick(View arg0) {
        listView.loadMore();
    }
}
