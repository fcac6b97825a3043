package com.fennelin.parenting.ui.course;

import com.talmeno.libs.http.ResponseListener;

final class LoginResponseListener implements ResponseListener {
    final MyCourseFragment2 fragment;

    LoginResponseListener(MyCourseFragment2 f) {
        fragment = f;
    }

    @Override
    public void onResponse(String url, int state, final Object result, int what) {
        // Requests open again before the result is handled; handling is posted to handler23
        // instead of running on the callback thread.
        fragment.canRequest = true;
        fragment.handler23.post(new LoginResultTask2(this, state, result));
    }
}
