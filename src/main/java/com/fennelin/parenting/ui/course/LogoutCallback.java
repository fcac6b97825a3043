/*
 * Posts a LogoutResultRunnable to the settings fragment's handler21 with the status and payload,
 * but only when f() returns true; otherwise the response is dropped.
 */
package com.fennelin.parenting.ui.course;

import com.talmeno.libs.http.ResponseListener;

final class LogoutCallback implements ResponseListener {
	final SettingFragment fragment;

	LogoutCallback(SettingFragment settingfragment) {
		super();
		fragment = settingfragment;
	}

	@Override
	public final void onResponse(String s, int i, Object paramObject, int j) {
		if (fragment.f())
			fragment.handler21.post(new LogoutResultRunnable(
					this, i, paramObject));
	}
}
