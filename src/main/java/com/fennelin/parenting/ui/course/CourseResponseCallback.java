/*
 * Forwards a successful, non-null response to handler23 as message code 100, which CourseHandler
 * turns into a showCourses call; other states and null results are dropped.
 */
package com.fennelin.parenting.ui.course;

import android.os.Message;

import com.talmeno.libs.http.ResponseListener;

final class CourseResponseCallback implements ResponseListener {
    private MyCourseFragment2 fragment;

    CourseResponseCallback(MyCourseFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String url, int state, Object obj, int what) {
        String message = "onResponse() -- url :" + url;
        if (state == 1) {
            if (obj == null) {
                return;
            }
            // obtainMessage takes a pooled Message already targeted at handler23.
            Message msg = fragment.handler23.obtainMessage();
            msg.obj = obj;
            msg.what = 100;
            fragment.handler23.sendMessage(msg);
        }
    }
}
