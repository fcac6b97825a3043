/*
 * Forwards XListView load-more gestures to the article list. When no request is pending it
 * advances page by one and loads that page. Pull-to-refresh does nothing.
 */
package com.fennelin.parenting.ui.dismiss;

import com.fennelin.parenting.ui.widget.list.XListView;

final class ArticleListRefreshListener implements XListView.RefreshListener {

    private ArticleListFragment fragment;

    ArticleListRefreshListener(ArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        if (fragment.canLoad) {
            fragment.page = fragment.page + 1;
            fragment.loadArticles();
        }
    }
}
