/*
 * Receives the detail response. Only when owner.f() is true does it set canLoad back and post an
 * InfoDetailResultTask to the fragment's handler.
 */
package com.fennelin.parenting.ui.info;

import com.talmeno.libs.http.ResponseListener;

final class InfoDetailResponseListener
    implements ResponseListener {

    final InfoDetailFragment owner;

    InfoDetailResponseListener(InfoDetailFragment infodetailfragment) {
        super();
        owner = infodetailfragment;
    }

    @Override
    public final void onResponse(String s, int code, Object obj, int i) {
        if(owner.f())
        {
            owner.canLoad = true;
            owner.handler.post(new InfoDetailResultTask(this, code, obj));
        }
    }
}
