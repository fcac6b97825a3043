/*
 * Receives the guest registration reply on whatever thread the HTTP library calls back on. It
 * posts the code and result to the activity's handler, where UnRegisterResultRunnable handles
 * them; url and updateType are dropped.
 */
package com.fennelin.parenting.ui.activity;

import com.talmeno.libs.http.ResponseListener;

final class UnRegisterResponseListener implements ResponseListener {

    /**
     * Package-private so the posted runnable can reach the activity through this listener.
     */
    final UnRegisterActivity activity;

    UnRegisterResponseListener(UnRegisterActivity act) {
        this.activity = act;
    }

    @Override
    public final void onResponse(String url, int code, Object result,
            int updateType) {

        activity.handler.post(new UnRegisterResultRunnable(this, code, result));
    }
}
