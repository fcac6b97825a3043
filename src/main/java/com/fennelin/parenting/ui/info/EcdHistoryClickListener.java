/*
 * Reruns the resource search for a tapped history keyword. It sets the shared static keyword,
 * drops held results, shows the loading view and calls loadData. isClear is not read.
 */
package com.fennelin.parenting.ui.info;

import com.fennelin.parenting.ui.adapter.SearchHistoryAdapter;

final class EcdHistoryClickListener implements SearchHistoryAdapter.HistoryClickListener{
    private EcdSearchFragment fragment;
    EcdHistoryClickListener(EcdSearchFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onHistoryClick(String keyword, boolean isClear) {
        EcdSearchFragment.keyword=keyword;
        fragment.results=null;
        fragment.showLoadingInfo(0,fragment.listView);
        // loadData sends only when no request is outstanding, and the request uses the current
        // page.
        fragment.loadData();
    }
}
