package com.fennelin.parenting.ui.info;

import com.fennelin.parenting.data.api.ApiConstants;
import com.talmeno.libs.http.ResponseListener;

/**
 * Receives the search response. While attached, a response for the current page and keyword sets
 * loading back to true and posts the result to the fragment's main-thread handler; any other is
 * dropped.
 */
final class EcdSearchCallback implements ResponseListener {
    EcdSearchCallback(EcdSearchFragment fragment) {
        this.fragment = fragment;
    }

    public void onResponse(String s, int status, Object result, int s2) {
        fragment.autoLoad=false;
        if(fragment.isAdded()){
            // A reply for an earlier keyword or page is dropped; the request for the current ones is
            // still in flight.
            if(!ApiConstants.searchResourcesUrl(fragment.page, fragment.pageSize, EcdSearchFragment.keyword).equals(s)){
                return;
            }
            fragment.loading=true;
            fragment.handler.post(new EcdSearchResultRunnable(this, status, result));
            return;
        }
        return;
    }

    final EcdSearchFragment fragment;
}
