/*
 * Back icon listener that onCreate installs on the header; any click finishes the UserInfoActivity
 * it holds.
 */
package com.fennelin.parenting.ui.activity;

import android.view.View;

final class UserInfoFinishListener implements View.OnClickListener {

	private UserInfoActivity activity;

	UserInfoFinishListener(UserInfoActivity act) {
		this.activity = act;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
