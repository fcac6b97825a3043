/*
 * Applies the reply to a repeated code request on the main thread. It replaces the stored
 * verifyCode on server code 0 and otherwise shows a toast. Unlike the first step, it keeps no
 * in-flight flag and navigates nowhere.
 */
package com.fennelin.parenting.ui.activity.resetpwd;

import android.widget.Toast;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.MyApiResult;

final class ResetPwd2ResultTask implements Runnable {

	private ResetPwd2Activity.ResetPwd2ResponseCallback mCallback;
	private final Object mResult;
	private final int mResultCode;

	ResetPwd2ResultTask(ResetPwd2Activity.ResetPwd2ResponseCallback resetPwd2ResponseCallback, int resultCode, Object result) {
		mCallback = resetPwd2ResponseCallback;
		mResultCode = resultCode;
		mResult = result;
	}

	@Override
	public final void run() {
		if (!mCallback.activity.isFinishing()) {
			// Result code 2 is a timeout; any other failure shows request_fail.
			if (mResultCode == 1 && mResult != null) {
				MyApiResult myResult = (MyApiResult) mResult;
				if (myResult != null) {
					if (myResult.getCode() == 0) {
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
