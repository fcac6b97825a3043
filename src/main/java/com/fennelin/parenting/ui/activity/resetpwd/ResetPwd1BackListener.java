/*
 * Closes the phone step when the header back icon is clicked.
 */
package com.fennelin.parenting.ui.activity.resetpwd;

import android.view.View;

final class ResetPwd1BackListener implements View.OnClickListener {

	private ResetPwd1Activity aty;

	ResetPwd1BackListener(ResetPwd1Activity activity) {
		aty = activity;
	}

	@Override
	public final void onClick(View v) {
		aty.finish();
	}

}
