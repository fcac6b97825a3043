/*
 * Pages EcdSearchFragment's result list. Pull-to-refresh does nothing, and load-more moves to the
 * next page.
 */
package com.fennelin.parenting.ui.info;

import com.fennelin.parenting.ui.widget.list.XListView;

final class EcdLoadMoreListener implements XListView.RefreshListener{
    private EcdSearchFragment fragment;
    EcdLoadMoreListener(EcdSearchFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // The page is advanced only when a request will be sent, so a load-more during a pending
        // request cannot skip a page.
        if(fragment.loading){
            fragment.page+=1;
            fragment.loadData();
        }
    }
}
