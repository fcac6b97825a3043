/*
 * Receives the add-course response, stops the fragment's loading state at once, and only when f()
 * returns true posts an AddCourseResultRunnable to handler20 with the status and payload.
 */
package com.fennelin.parenting.ui.course;

import com.talmeno.libs.http.ResponseListener;

final class AddCourseCallback2 implements ResponseListener {
    final CourseListFragment fragment;


    AddCourseCallback2(CourseListFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public final void onResponse(String s, int i, Object arg3, int k) {
        CourseListFragment.stopLoading(fragment);
        if (fragment.f())
            fragment.handler20.post(new AddCourseResultRunnable(this,
                    i, arg3));
    }
}
