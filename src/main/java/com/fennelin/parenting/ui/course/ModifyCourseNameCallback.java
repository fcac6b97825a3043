/*
 * Resets requestMode to 1 and hides the progress view first, then posts a
 * ModifyCourseNameResultRunnable to the fragment's handler only when f() returns true.
 */
package com.fennelin.parenting.ui.course;

import com.talmeno.libs.http.ResponseListener;

final class ModifyCourseNameCallback implements ResponseListener {
	final MyCourseFragment fragment;

	ModifyCourseNameCallback(MyCourseFragment mycoursefragment) {
		super();
		fragment = mycoursefragment;
	}

	@Override
	public final void onResponse(String s, int i, Object paramObject, int j) {
		fragment.requestMode = 1;
		fragment.hideProgress();
		if (fragment.f())
			fragment.handler.post(new ModifyCourseNameResultRunnable(
					this, i, paramObject));
	}
}
