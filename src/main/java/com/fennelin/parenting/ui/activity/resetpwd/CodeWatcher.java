/*
 * Checks the verification code as it is typed. Once six characters match the code stored by the
 * result tasks, it opens the password step with the phone, the code and the setting flag.
 */
package com.fennelin.parenting.ui.activity.resetpwd;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fennelin.parenting.R;

final class CodeWatcher implements TextWatcher {

	private ResetPwd2Activity aty;

	CodeWatcher(ResetPwd2Activity activity) {
		aty = activity;
	}

	public void afterTextChanged(Editable editable) {
		// Any other length hides the tip icon; the comparison below ignores case.
		if (aty.codeInput.getText().length() == 6) {
			aty.tipIcon.setVisibility(View.VISIBLE);
			if (ResetPwd2Activity.verifyCode.equalsIgnoreCase(aty.codeInput.getText() + "")) {
				aty.tipIcon.setBackgroundResource(R.drawable.icon_code_yes);
				ResetPwd3Activity.start(aty, aty.phone, aty.codeInput.getText() + "", aty.isSetting);
			} else {
				aty.tipIcon.setBackgroundResource(R.drawable.icon_code_no);
			}
		} else {
			aty.tipIcon.setVisibility(View.GONE);
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
