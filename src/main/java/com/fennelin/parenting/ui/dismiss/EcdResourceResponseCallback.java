/*
 * Receives the resource detail response and, when the fragment's f() check passes, re-enables
 * loading and posts EcdResourceResponseTask on the fragment's handler.
 */
package com.fennelin.parenting.ui.dismiss;

import com.talmeno.libs.http.ResponseListener;

final class EcdResourceResponseCallback implements ResponseListener {

    EcdResourceResponseCallback(EcdResourceDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String url, int status, Object data, int asyncCode) {
        if (fragment.f()) {
            fragment.canLoad = true;
                fragment.handler.post(new EcdResourceResponseTask(this, status, data));
        }
    }

    final EcdResourceDetailFragment fragment;
}
