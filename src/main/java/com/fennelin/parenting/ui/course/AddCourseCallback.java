/*
 * Receives the reply to the open-type-0 create-course request and, only while fragment.f() is
 * true, posts it to handler20 as a SaveCourseResultRunnable; otherwise the reply is dropped.
 */
package com.fennelin.parenting.ui.course;

import com.talmeno.libs.http.ResponseListener;

final class AddCourseCallback implements ResponseListener {
	final CourseListFragment fragment;

	AddCourseCallback(CourseListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onResponse(String url, int resultCode,
			final Object result, int i) {
		if (fragment.f())
			fragment.handler20.post(new SaveCourseResultRunnable(this,
					resultCode, result));
	}
}
