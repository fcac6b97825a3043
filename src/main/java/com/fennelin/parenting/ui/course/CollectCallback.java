/*
 * Response listener for a ClassInfoFragment request: it ignores the action and code, and posts a
 * CollectResult with state and result on the fragment's handler only while f() returns true.
 */
package com.fennelin.parenting.ui.course;

import com.talmeno.libs.http.ResponseListener;

final class CollectCallback implements ResponseListener {
    final ClassInfoFragment fragment;

    CollectCallback( ClassInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(String action, int state, Object result, int code) {
        if (fragment.f()) {
            fragment.handler.post(new CollectResult(this, state, result));
        }
    }
}
