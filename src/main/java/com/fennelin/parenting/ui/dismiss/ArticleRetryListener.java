/*
 * Retries a failed article detail load from the loading view by calling loadArticle, which does
 * nothing while canLoad is false.
 */
package com.fennelin.parenting.ui.dismiss;

import com.fennelin.parenting.ui.widget.LoadingInfo;

final class ArticleRetryListener implements LoadingInfo.OnRetryListener {

    private ArticleDetailFragment fragment;

    ArticleRetryListener(ArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.loadArticle();
    }
}
