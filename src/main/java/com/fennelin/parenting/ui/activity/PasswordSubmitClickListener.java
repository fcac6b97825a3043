/*
 * Validates the new password when the submit button is clicked, before calling resetPassword. The
 * trimmed password needs at least 8 characters, both entries must be equal, and no reset may
 * already be pending.
 */
package com.fennelin.parenting.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.fennelin.parenting.R;

final class PasswordSubmitClickListener implements View.OnClickListener {
	private MotifyPasswordActivity activity;

	PasswordSubmitClickListener(MotifyPasswordActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLogin:
			if(activity.pwdEdit.getText().toString().trim().length()<8){
				Toast.makeText(activity,"请输入大于8位数的密码", Toast.LENGTH_SHORT).show();;
				break;
			}
			if(!activity.pwdEdit.getText().toString().equals(activity.pwdConfirmEdit.getText().toString())){
				Toast.makeText(activity,"第二次密码跟第一次不一致，请重新输入", Toast.LENGTH_SHORT).show();;
				break;
			}
			// The resetPending flag ignores repeat taps until PasswordResultRunnable clears it.
			if(activity.resetPending){
				break;
			}
			activity.resetPassword();
			break;
		}
	}
}
