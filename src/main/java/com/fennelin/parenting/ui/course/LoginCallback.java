/*
 * Re-login listener for CollectCourseFragment: it sets canLoadMore and posts a LoginResult on the
 * fragment's handler for every response, whatever its state.
 */
package com.fennelin.parenting.ui.course;

import com.talmeno.libs.http.ResponseListener;

final class LoginCallback implements ResponseListener {
    final CollectCourseFragment fragment;

    LoginCallback( CollectCourseFragment paramCollectCourseFragment) {
        this.fragment = paramCollectCourseFragment;
    }

    @Override
    public final void onResponse(String action, int state, Object result, int code) {
        fragment.canLoadMore = true;
        fragment.handler.post(new LoginResult(this, state, result));
    }
}
