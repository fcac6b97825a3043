/*
 * Closes the code step when the header back control is clicked.
 */
package com.fennelin.parenting.ui.activity.resetpwd;

import android.view.View;

final class ResetPwd2BackListener implements View.OnClickListener {

	private ResetPwd2Activity aty;

	ResetPwd2BackListener(ResetPwd2Activity activity) {
		aty = activity;
	}

	@Override
	public final void onClick(View v) {
		aty.finish();
	}

}
