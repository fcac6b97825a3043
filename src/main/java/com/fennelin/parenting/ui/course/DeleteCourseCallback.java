/*
 * Ends the fragment's deleting state via finishDeleting, then posts a DeleteCourseResultRunnable
 * to handler20 with the status and payload, without checking f() first.
 */
package com.fennelin.parenting.ui.course;

import com.talmeno.libs.http.ResponseListener;

final class DeleteCourseCallback implements ResponseListener {

	DeleteCourseCallback(CourseListFragment fragment2) {
		super();
		fragment = fragment2;
	}

	final CourseListFragment fragment;

	@Override
	public final void onResponse(String s, int what, Object paramObject, int i) {
		fragment.finishDeleting();
		this.fragment.handler20.post(new DeleteCourseResultRunnable(this,
				what, paramObject));
	}
}
