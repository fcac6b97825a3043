/*
 * Enables the request button of the phone step as soon as the phone field is non-empty and
 * disables it when the field is emptied; the 11-character check happens only on click.
 */
package com.fennelin.parenting.ui.activity.resetpwd;

import android.text.Editable;
import android.text.TextWatcher;

final class PhoneWatcher implements TextWatcher {

	private ResetPwd1Activity aty;

	PhoneWatcher(ResetPwd1Activity activity) {
		aty = activity;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		if (aty.phoneInput.getText().length() > 0) {
			aty.phoneValid = true;
			aty.setButtonEnabled(true);
		} else {
			aty.phoneValid = false;
			aty.setButtonEnabled(false);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
