/*
 * Applies a password-change response to MotifyPasswordActivity unless the activity is finishing,
 * then closes its progress dialog. Only a result equal to the string "true" counts as success and
 * closes the screen.
 */
package com.fennelin.parenting.ui.activity;

import android.widget.Toast;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.MyApiResult;

final class PasswordResultRunnable implements Runnable {
	private MotifyPasswordActivity.ResetPasswordCallback holder;
	private final Object payload;
	private final int what;

	@SuppressWarnings("rawtypes")
	PasswordResultRunnable(MotifyPasswordActivity.ResetPasswordCallback holder, int what, Object payload) {
		this.holder = holder;
		this.what = what;
		this.payload = payload;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void run() {
		if (!holder.activity.isFinishing()) {
			// Clearing the pending flag first lets PasswordSubmitClickListener accept a new
			// submit, whatever the outcome of this response.
			MotifyPasswordActivity.clearResetPending(holder.activity);
			if (what == 1 && payload != null) {
				MyApiResult<String> rst = (MyApiResult<String>) payload;
				if(rst != null){
					Object ui = rst.getResult();
					// 修改密码成功
					if (ui!=null && ui.equals("true")) {
						Toast.makeText(holder.activity, "修改成功", Toast.LENGTH_SHORT).show();
						holder.activity.finish();
					}else{
						Toast.makeText(holder.activity, "修改失败", Toast.LENGTH_SHORT).show();
					}
				}
			} else if(what == 2){
				Toast.makeText(holder.activity, "请求超时,请重试!", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(holder.activity, R.string.request_fail, Toast.LENGTH_LONG).show();
			}
			if(this.holder.activity.progressDialog!=null && this.holder.activity.progressDialog.isShowing()){
				this.holder.activity.progressDialog.dismiss();
			}
		}
	}
}
