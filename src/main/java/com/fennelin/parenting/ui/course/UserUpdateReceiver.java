/*
 * Receiver that BabyFragment registers for "UserUtil.Action". Every broadcast, whatever its
 * extras, makes it re-read the user and redraw the profile.
 */
package com.fennelin.parenting.ui.course;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class UserUpdateReceiver extends BroadcastReceiver {
	private BabyFragment fragment;
	UserUpdateReceiver(BabyFragment frag){
		fragment = frag;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.refreshBabyInfo();
	}
}
