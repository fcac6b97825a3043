/*
 * Routes clicks on the second register screen. The code button resends the code, the tvLogin view
 * opens login, and other ids do nothing.
 */
package com.fennelin.parenting.ui.activity.register;

import android.view.View;

import com.fennelin.parenting.R;
import com.fennelin.parenting.ui.activity.LoginActivity;

final class Register2ClickListener implements View.OnClickListener {
	private Register2Activity activity;

	Register2ClickListener(Register2Activity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnCode:
			this.activity.sendCode();
			break;
		case R.id.tvLogin:
			LoginActivity.start(this.activity, false);
			break;
		default:
			break;
		}
		return;
	}
}
