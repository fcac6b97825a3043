package com.fennelin.parenting.ui.info;

import com.talmeno.libs.http.ResponseListener;

/**
 * Receives the search response. While attached, it sets loading back to true and posts the result
 * to the fragment's main-thread handler.
 */
final class EcdSearchCallback implements ResponseListener {
    EcdSearchCallback(EcdSearchFragment fragment) {
        this.fragment = fragment;
    }

    public void onResponse(String s, int status, Object result, int s2) {
        fragment.autoLoad=false;
        if(fragment.isAdded()){
            fragment.loading=true;
            fragment.handler.post(new EcdSearchResultRunnable(this, status, result));
            return;
        }
        return;
    }

    final EcdSearchFragment fragment;
}
