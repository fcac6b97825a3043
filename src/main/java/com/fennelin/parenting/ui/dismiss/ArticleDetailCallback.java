/*
 * Receives the article detail HTTP response and, when the fragment's f() check passes, re-enables
 * loading and posts an ArticleDetailResponseTask with the status and data on the fragment's
 * handler.
 */
package com.fennelin.parenting.ui.dismiss;

import com.talmeno.libs.http.ResponseListener;

final class ArticleDetailCallback implements ResponseListener {

    ArticleDetailCallback(ArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String url, int status, Object data, int asyncCode) {
        if (fragment.f()) {
            fragment.canLoad = true;
                fragment.handler.post(new ArticleDetailResponseTask(this, status, data));
        }
    }

    final ArticleDetailFragment fragment;
}
