/*
 * Receives the HTTP callback for InfoStoreFragment and clears firstLoad. Only when the fragment's
 * f() is true does it set hasMore back to true and post an InfoStoreResultRunnable to the
 * fragment's handler.
 */
package com.fennelin.parenting.ui.store;

import com.talmeno.libs.http.ResponseListener;

final class InfoStoreResponseHandler implements ResponseListener {

    final InfoStoreFragment infoFragment;

    InfoStoreResponseHandler(InfoStoreFragment infoFragment) {
        this.infoFragment = infoFragment;
    }

    @Override
    public void onResponse(String s, int requestCode, Object result, int i1) {
        infoFragment.firstLoad = false;
        if(infoFragment.f()){
            infoFragment.hasMore = true;
            infoFragment.handler.post(new InfoStoreResultRunnable(this, requestCode, result));
        }
    }
}
