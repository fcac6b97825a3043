/*
 * Keeps the first register screen's hasPhone flag and button look in step with whether the phone
 * field holds any text.
 */
package com.fennelin.parenting.ui.activity.register;

import android.text.Editable;
import android.text.TextWatcher;

final class PhoneTextWatcher implements TextWatcher {
	private Register1Activity activity;

	PhoneTextWatcher(Register1Activity activity) {
		this.activity = activity;
	}

	public final void afterTextChanged(Editable s) {
		// Any non-empty input enables the button; requestCode checks for a full-length number only
		// when the button is pressed.
		if (this.activity.phoneEdit.getText().length() > 0) {
			this.activity.hasPhone = true;
			this.activity.updateLoginButton(true);
		} else {
			this.activity.hasPhone = false;
			this.activity.updateLoginButton(false);
		}
	}

	public final void beforeTextChanged(CharSequence s, int arg1, int arg2,
			int arg3) {
	}

	public final void onTextChanged(CharSequence s, int arg1, int arg2,
			int arg3) {
	}
}
