/*
 * When the "UserUtil.Action" broadcast arrives, reloads MyCourseFragment's courses from page 1
 * with firstLoad set; other actions are ignored. The intent must be non-null, since getAction is
 * called on it directly.
 */
package com.fennelin.parenting.ui.course;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class UserActionReceiver extends BroadcastReceiver {

	UserActionReceiver(MyCourseFragment mycoursefragment) {
		super();
		fragment = mycoursefragment;
	}

	private MyCourseFragment fragment;

	@Override
	public final void onReceive(Context paramContext, Intent paramIntent) {
		String str7 = paramIntent.getAction();
		String str8 = MyCourseFragment.TAG;
		String str9 = "onReceive() -- action:" + str7;
		if ("UserUtil.Action".equals(str7)) {
			fragment.page = 1;
			fragment.firstLoad = true;
			fragment.loadCourseData();
		}
	}
}
