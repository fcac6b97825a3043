/*
 * Resets requestMode to 0 and stops the fragment's loading state, then posts a
 * RemoveCourseResultRunnable to the fragment's handler only when f() returns true.
 */
package com.fennelin.parenting.ui.course;

import com.talmeno.libs.http.ResponseListener;

final class RemoveCourseCallback implements ResponseListener {
	final MyCourseFragment fragment;

	RemoveCourseCallback(MyCourseFragment mycoursefragment) {
		super();
		fragment = mycoursefragment;
	}

	@Override
	public final void onResponse(String s, int i, Object paramObject, int j) {
		fragment.requestMode = 0;
		MyCourseFragment.stopLoading(fragment);
		if (fragment.f())
			fragment.handler.post(new RemoveCourseResultRunnable(
					this, i, paramObject));
	}
}
