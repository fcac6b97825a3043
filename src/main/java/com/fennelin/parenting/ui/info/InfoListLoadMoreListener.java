/*
 * Pull-gesture listener for the article list. Refresh does nothing, and load-more asks for the
 * next page.
 */
package com.fennelin.parenting.ui.info;

import com.fennelin.parenting.ui.widget.list.XListView;

final class InfoListLoadMoreListener
    implements XListView.RefreshListener
{

    private ArticleSearchFragment owner;

    InfoListLoadMoreListener(ArticleSearchFragment articlesearchfragment)
    {
        super();
        owner = articlesearchfragment;
    }

    @Override
    public final void onRefresh()
    {
    }

    @Override
    public final void onLoadMore()
    {
        // The page is advanced and loaded only when the fragment's loading flag is true; otherwise
        // load-more is ignored.
        if(owner.loading)
        {
            ArticleSearchFragment articlesearchfragment = owner;
            articlesearchfragment.page = 1 + articlesearchfragment.page;
            owner.loadData();
        }
    }
}
