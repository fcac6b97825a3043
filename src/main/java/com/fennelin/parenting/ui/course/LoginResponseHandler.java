/*
 * Handles the re-login reply: it allows loading again and posts a LoginResultTask to the
 * fragment's handler, with no isAdded check, unlike the course reply.
 */
package com.fennelin.parenting.ui.course;

import com.talmeno.libs.http.ResponseListener;

final class LoginResponseHandler implements ResponseListener {
	LoginResponseHandler(MyCourseFragment fragment) {
		this.fragment = fragment;
	}

	final MyCourseFragment fragment;

	@Override
	public final void onResponse(String url, int state, Object result, int requestMode) {
		this.fragment.canLoad = true;
		this.fragment.handler.post(new LoginResultTask(this, state, result));
	}
}
