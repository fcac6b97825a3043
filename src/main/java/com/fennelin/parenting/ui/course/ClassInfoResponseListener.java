/*
 * Marks the fragment as needing a refresh. It then posts the state and result to the fragment's
 * uiHandler inside a LoginResultRunnable, so handling runs on that handler's thread, not the
 * callback's.
 */
package com.fennelin.parenting.ui.course;

import com.talmeno.libs.http.ResponseListener;

final class ClassInfoResponseListener implements ResponseListener {
    final ClassInfoFragment fragment;

    ClassInfoResponseListener(ClassInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(String data, final int state, final Object result, int op) {
        fragment.needsRefresh = true;
        fragment.uiHandler.post(new LoginResultRunnable(this, state, result));
    }
}
