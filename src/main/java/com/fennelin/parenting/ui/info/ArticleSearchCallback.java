/*
 * Receives article search replies. Any reply clears the fragment's autoLoad flag. While the
 * fragment is attached, it also sets loading back to true and posts the result to the fragment's
 * handler.
 */
package com.fennelin.parenting.ui.info;

import com.talmeno.libs.http.ResponseListener;

final class ArticleSearchCallback implements ResponseListener {
    final ArticleSearchFragment fragment;

    ArticleSearchCallback(ArticleSearchFragment fragment) {
        this.fragment = fragment;
    }

    public void onResponse(String s, int status, Object result, int s2) {
        fragment.autoLoad = false;
        if (fragment.isAdded()) {
            fragment.loading = true;
            fragment.handler.post(new InfoListResultTask(this, status, result));
        }
    }
}
