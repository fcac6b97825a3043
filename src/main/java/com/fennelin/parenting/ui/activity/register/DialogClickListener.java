/*
 * Handles the buttons of the dialog shown when the first screen's code request returns an error.
 * OK opens login and cancel opens password reset, both started from the first register screen.
 */
package com.fennelin.parenting.ui.activity.register;

import android.view.View;

import com.fennelin.parenting.R;
import com.fennelin.parenting.ui.activity.LoginActivity;
import com.fennelin.parenting.ui.activity.resetpwd.ResetPwd1Activity;
import com.fennelin.parenting.ui.dialog.RegisteredTipsDialog;

final class DialogClickListener implements RegisteredTipsDialog.RegisteredTipsListener {
	private SmsResultRunnable runnable;

	DialogClickListener(SmsResultRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public final void onConfirm(View v) {
		// Any other view id is ignored.
		if (v.getId() == R.id.tvOK) {
			LoginActivity.start(this.runnable.callback.activity, false);
		} else if (v.getId() == R.id.tvCancel) {
			ResetPwd1Activity
					.start(this.runnable.callback.activity);
		}
	}
}
