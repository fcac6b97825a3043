/*
 * Dispatches LoginActivity clicks by view id. Register, reset password and guest each open their
 * screen, while login checks the inputs before calling activity.login. Ids outside these four are
 * ignored.
 */
package com.fennelin.parenting.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.fennelin.parenting.R;
import com.fennelin.parenting.ui.activity.register.Register1Activity;
import com.fennelin.parenting.ui.activity.resetpwd.ResetPwd1Activity;

final class LoginClickListener implements View.OnClickListener {
	private LoginActivity activity;

	LoginClickListener(LoginActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		String accountText;
		String passwordText;
		switch (v.getId()) {
		case R.id.tvRegister:
			Register1Activity.start(activity);
			break;

		case R.id.tvResetPqssword:
			ResetPwd1Activity.start(activity);
			break;

		case R.id.btnGuest:
			UnRegisterActivity.launch(activity);
			break;
		case R.id.btnLogin:
			accountText = this.activity.phoneInput.getText().toString().trim();
			passwordText = this.activity.pwdInput.getText().toString().trim();
			// Both fields are trimmed, so whitespace-only input counts as empty. The password then
			// needs at least 6 characters: "12345" is rejected and "123456" is accepted.
			if (!"".equals(accountText) && !"".equals(passwordText)) {
				if(passwordText.length()>=6){
					activity.login(accountText,passwordText);
				}else{
					Toast.makeText(activity,"请输入大于6位数的密码", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this.activity,"请填写正确的帐号密码.", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
}
