/*
 * Receives the HTTP callback for EarlyStoreFragment and clears firstLoad. Only when the fragment's
 * f() is true does it set hasMore back to true and post an EarlyStoreResultRunnable to the
 * fragment's handler.
 */
package com.fennelin.parenting.ui.store;

import com.talmeno.libs.http.ResponseListener;

final class EarlyStoreResponseHandler implements ResponseListener {

    final EarlyStoreFragment earlyFragment;

    EarlyStoreResponseHandler(EarlyStoreFragment earlyFragment) {
        this.earlyFragment = earlyFragment;
    }

    @Override
    public void onResponse(String s, int requestCode, Object result, int i1) {
        earlyFragment.firstLoad = false;
        if(earlyFragment.f()){
            earlyFragment.hasMore = true;
            earlyFragment.handler.post(new EarlyStoreResultRunnable(this, requestCode, result));
        }
    }
}
