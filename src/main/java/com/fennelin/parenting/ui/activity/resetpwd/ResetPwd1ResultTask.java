/*
 * Applies the code-request reply on the main thread. On server code 0 it opens the code step and
 * stores the returned code for CodeWatcher; otherwise it shows the server's message. A result code
 * of 2 means a timeout, and any other code a failure.
 */
package com.fennelin.parenting.ui.activity.resetpwd;

import android.widget.Toast;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.MyApiResult;

final class ResetPwd1ResultTask implements Runnable {

	private ResetPwd1Activity.ResetPwd1ResponseCallback mCallback;
	private final Object mResult;
	private final int mResultCode;

	ResetPwd1ResultTask(ResetPwd1Activity.ResetPwd1ResponseCallback callback, int resultCode, Object result) {
		mCallback = callback;
		mResultCode = resultCode;
		mResult = result;
	}

	@Override
	public final void run() {
		// Skipped entirely while the activity is finishing, which also leaves requesting set.
		if (!mCallback.activity.isFinishing()) {
			mCallback.activity.requesting = false;
			if (mResultCode == 1 && mResult != null) {
				MyApiResult myResult = (MyApiResult) mResult;
				if (myResult != null) {
					if (myResult.getCode() == 0) {
						ResetPwd2Activity.start(mCallback.activity, mCallback.activity.phoneInput.getText() + "", mCallback.activity.isSetting);
						// Stored after start() is called, which is still before the new screen can
						// receive any typing, because both run on the main thread.
						ResetPwd2Activity.verifyCode = (String) myResult.getResult();
					} else {
						Toast.makeText(mCallback.activity, myResult.getErrMsg(), Toast.LENGTH_SHORT).show();
					}
				}
			} else if (mResultCode == 2) {
				Toast.makeText(mCallback.activity, "验证码请求超时,请重试!", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(mCallback.activity, R.string.request_fail, Toast.LENGTH_LONG).show();
			}
		}
	}

}
