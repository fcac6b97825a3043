/*
 * Dispatches clicks on the first register screen. The main button requests a code, and the three
 * links open LoginActivity, UnRegisterActivity and TestifiedActivity.
 */
package com.fennelin.parenting.ui.activity.register;

import android.view.View;

import com.fennelin.parenting.R;
import com.fennelin.parenting.ui.activity.LoginActivity;
import com.fennelin.parenting.ui.activity.TestifiedActivity;
import com.fennelin.parenting.ui.activity.UnRegisterActivity;

final class Register1ClickListener implements View.OnClickListener {
	private Register1Activity activity;

	Register1ClickListener(Register1Activity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLogin:
			// Skipped while a request is running, so repeated taps send only one code request.
			if (!this.activity.requesting)
				this.activity.requestCode();
			break;
		case R.id.tvLogin:
			LoginActivity.start(this.activity, false);
			break;
		case R.id.tvLook:
			UnRegisterActivity.launch(this.activity);
			break;
		case R.id.tvTestified:
			TestifiedActivity.launch(activity);
			break;
		}
		return;
	}
}
