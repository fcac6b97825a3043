/*
 * Receives the course-list response, resets the fragment's request flags on the calling thread,
 * and posts the result to handler23 so CourseListTask handles it on that handler's thread.
 */
package com.fennelin.parenting.ui.course;

import com.talmeno.libs.http.ResponseListener;

final class CourseListCallback2 implements ResponseListener {
    final MyCourseFragment2 fragment;

    CourseListCallback2(MyCourseFragment2 f) {
        fragment = f;
    }

    @Override
    public void onResponse(String url, int state, final Object result, int what) {
        fragment.isFirstLoad = false;
        fragment.canRequest = true;
        fragment.handler23.post(new CourseListTask(this, state, result));
    }

}
