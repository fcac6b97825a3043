/*
 * Receives the article list HTTP response. It clears hasMore even when no task is posted, then, if
 * the fragment's f() check passes, re-enables loading and posts ArticleListResponseTask on the
 * fragment's handler.
 */
package com.fennelin.parenting.ui.dismiss;

import com.talmeno.libs.http.ResponseListener;

final class ArticleListResponseCallback implements ResponseListener {

    ArticleListResponseCallback(ArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String url, int status, Object data, int asyncCode) {
        fragment.hasMore = false;
        if (fragment.f()) {
            fragment.canLoad = true;
            fragment.handler.post(new ArticleListResponseTask(this, status, data));
        }
    }

    final ArticleListFragment fragment;
}
