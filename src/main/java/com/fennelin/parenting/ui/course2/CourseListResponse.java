/*
 * Receives NewCourseFragment's course-list reply. Whatever the outcome, it first clears the
 * first-load flag and sets canLoad back to true. Only when f() returns true does it end the
 * pull-refresh and post the result as a CourseListResultTask.
 */
package com.fennelin.parenting.ui.course2;

import com.talmeno.libs.http.ResponseListener;

final class CourseListResponse implements ResponseListener {
	final NewCourseFragment fragment;

	CourseListResponse(NewCourseFragment newCourseFragment) {
		fragment = newCourseFragment;
	}

	public final void onResponse(String url, int state, Object result, int eCode) {
		fragment.isFirstLoad = false;
		fragment.canLoad = true;
		if (fragment.f()) {
			fragment.finishRefresh();
			CourseListResultTask resultTask = new CourseListResultTask(this,
					state, result);
			fragment.handler.post(resultTask);
		}
	}
}
