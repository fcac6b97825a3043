/*
 * Receives the course-page reply, clears hasMore so later showCourses(null) calls skip fetching,
 * and, when f() holds, reopens loading and posts SortResponseTask on the fragment's handler.
 */
package com.fennelin.parenting.ui.course2;

import com.talmeno.libs.http.ResponseListener;

final class CourseSortResponseListener implements ResponseListener {
    final CourseSortFragment fragment;

    CourseSortResponseListener(CourseSortFragment courseSortFragment) {
        this.fragment = courseSortFragment;
    }

    @Override
    public void onResponse(String tag, int errorNo, Object result, int fetch) {
        fragment.hasMore = false;
        if (fragment.f()) {
            fragment.loading = true;
            fragment.handler.post(new SortResponseTask(this, errorNo, result));
        }
    }
}
