/*
 * Paging callbacks for EarlyStoreFragment. Load-more advances page and calls loadData only while
 * no request is pending (hasMore true); refresh does nothing.
 */
package com.fennelin.parenting.ui.store;

import com.fennelin.parenting.ui.widget.list.XListView;

final class EarlyStorePagingListener implements XListView.RefreshListener {
    private EarlyStoreFragment fragment;

    EarlyStorePagingListener(EarlyStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        if (fragment.hasMore) {
            fragment.page++;
            fragment.loadData();
        }
    }
}
