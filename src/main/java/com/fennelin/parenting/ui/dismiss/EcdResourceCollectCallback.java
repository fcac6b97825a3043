/*
 * Receives a collect or uncollect response for a resource and, when the fragment's f() check
 * passes, re-enables loading and posts EcdResourceCollectTask on the fragment's handler.
 */
package com.fennelin.parenting.ui.dismiss;

import com.talmeno.libs.http.ResponseListener;

final class EcdResourceCollectCallback implements ResponseListener {

    EcdResourceCollectCallback(EcdResourceDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String url, int status, Object data, int asyncCode) {
        if (fragment.f()) {
            fragment.canLoad = true;
                fragment.handler.post(new EcdResourceCollectTask(this, status, data));
        }
    }

    final EcdResourceDetailFragment fragment;
}
