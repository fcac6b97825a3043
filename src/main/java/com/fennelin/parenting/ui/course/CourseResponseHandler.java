/*
 * Handles the course request's reply: it clears firstLoad, allows loading again and posts a
 * CourseResultTask to the fragment's handler.
 */
package com.fennelin.parenting.ui.course;

import com.talmeno.libs.http.ResponseListener;

final class CourseResponseHandler implements ResponseListener {
	CourseResponseHandler(MyCourseFragment fragment) {
		this.fragment = fragment;
	}

	final MyCourseFragment fragment;

	@Override
	public final void onResponse(String url, int state, Object result,
			int request_mode) {
		this.fragment.firstLoad = false;
		this.fragment.canLoad = true;
		// A detached fragment gets no task, because the task needs the fragment's activity for its
		// toasts.
		if ((this.fragment.isAdded()))
			this.fragment.handler.post(new CourseResultTask(this, state,
					result));
	}
}
