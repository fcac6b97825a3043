/*
 * Applies a login response to LoginActivity unless the activity is finishing. A result carrying
 * user info opens MainActivity, saves the user, broadcasts ACTION_LOGIN_SUCCESS and closes the
 * login screen; other cases show a toast.
 */
package com.fennelin.parenting.ui.activity;

import android.content.Intent;
import android.widget.Toast;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.MyApiResult;
import com.fennelin.parenting.data.bean.UserInfo;
import com.fennelin.parenting.utils.UserUtil;

final class LoginResultRunnable implements Runnable {
	private LoginActivity.LoginResponseListener holder;
	private final Object payload;
	private final int what;

	@SuppressWarnings("rawtypes")
	LoginResultRunnable(LoginActivity.LoginResponseListener holder, int what, Object payload) {
		this.holder = holder;
		this.what = what;
		this.payload = payload;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void run() {
		if (!holder.activity.isFinishing()) {
			if (what == 1 && payload != null) {
				// A payload with what 1 must be a MyApiResult<UserInfo>, because the cast here is
				// unchecked.
				MyApiResult<UserInfo> rst = (MyApiResult<UserInfo>) payload;
				if(rst != null){
					UserInfo ui = rst.getResult();
					// 登录成功
					if (ui != null) {
						MainActivity.start(holder.activity);
						// The saved password is the pwdInput text exactly as it stands, without
						// trimming.
						ui.getUser().setPassword(holder.activity.pwdInput.getText()+"");
						UserUtil.getInstance().saveUserInfo(ui);
						Intent intent = new Intent();
						intent.setAction(LoginActivity.ACTION_LOGIN_SUCCESS);
						holder.activity.sendBroadcast(intent);
						holder.activity.finish();
					}else{
						Toast.makeText(holder.activity, rst.getErrMsg(), Toast.LENGTH_LONG).show();
					}
				}
			} else if(what == 2){
				Toast.makeText(holder.activity, "注册请求超时,请重试!", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(holder.activity, R.string.login_fail, Toast.LENGTH_LONG).show();
			}
			// The progress dialog is closed on every branch, whether the login succeeded or
			// failed.
			if(this.holder.activity.progressDialog!=null && this.holder.activity.progressDialog.isShowing()){
				this.holder.activity.progressDialog.dismiss();
			}
		}
	}
}
