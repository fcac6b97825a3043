/*
 * Receives the reply to the open-type-1 create-and-add request and, only while fragment.f() is
 * true, posts it to handler20 as a CreateCourseResultRunnable.
 */
package com.fennelin.parenting.ui.course;

import com.talmeno.libs.http.ResponseListener;

final class CreateCourseCallback implements ResponseListener {
	final CourseListFragment fragment;

	CreateCourseCallback(CourseListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onResponse(String url, int resultCode,
			final Object result, int i) {
		if (fragment.f()){
			fragment.handler20.post(new CreateCourseResultRunnable( this, resultCode, result));
		}
	}
}
