/*
 * Shows the request_fail string as a long toast when the logout response is not status 1 or has no
 * payload; a successful response gives no feedback.
 */
package com.fennelin.parenting.ui.course;

import android.widget.Toast;

import com.fennelin.parenting.R;

final class LogoutResultRunnable implements Runnable {

	private LogoutCallback callback;
	private final int what;
	private final Object payload;

	LogoutResultRunnable(LogoutCallback logoutcallback, int id,
			Object obj) {
		this.callback = logoutcallback;
		this.what = id;
		this.payload = obj;

	}

	@Override
	public final void run() {
		if (what != 1
				|| payload == null) {
			Toast.makeText(
					callback.fragment.c(),
					R.string.request_fail, Toast.LENGTH_LONG)
					.show();
		}
	}
}
