/*
 * Pull-to-refresh and load-more for EncyclopediaFragment; both are ignored while canLoad is false.
 * Refresh goes back to page 1 with firstLoad set, so showItems(null) shows the cache and then
 * requests. Load-more raises pageIndex and requests at once, so the result is appended.
 */
package com.fennelin.parenting.ui.course;

import com.fennelin.parenting.ui.widget.list.XListView;

import java.util.List;

final class ListPagingListener2 implements XListView.RefreshListener
{
    private EncyclopediaFragment owner;

    ListPagingListener2(EncyclopediaFragment encyclopediafragment)
    {
        owner = encyclopediafragment;
    }

    @Override
    public final void onRefresh()
    {
        if(owner.canLoad)
        {
            owner.pageIndex = 1;
            owner.firstLoad = true;
            owner.showItems((List)null);
        }
    }

    @Override
    public final void onLoadMore()
    {
        if(owner.canLoad)
        {
        	owner.pageIndex = owner.pageIndex + 1;
            owner.requestData();
        }
    }
}
