/*
 * Applies a registration reply on the main thread. It clears the activity's in-flight flag and
 * reports errors as toasts. When the reply carries a user record, it stores that record with the
 * typed password and moves to the user info screen. Result code 1 means a reply arrived, 2 a
 * timeout, and anything else a failure.
 */
package com.fennelin.parenting.ui.activity.register;

import android.widget.Toast;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.MyApiResult;
import com.fennelin.parenting.data.bean.UserInfo;
import com.fennelin.parenting.ui.activity.UserInfoActivity;
import com.fennelin.parenting.utils.UserUtil;

final class Register3ResultTask implements Runnable {

    private Register3Activity.RegisterCallback mCallback;
    private final Object mResult;
    private final int mResultCode;

    Register3ResultTask(Register3Activity.RegisterCallback callback, int resultCode, Object result) {
        mCallback = callback;
        mResultCode = resultCode;
        mResult = result;
    }

    @Override
    public final void run() {
        // Nothing is done once the activity is finishing, so the in-flight flag and the dialog are
        // left as they are.
        if (!mCallback.activity.isFinishing()) {
            // Cleared first so that a later submit click is accepted again, whatever the outcome.
            mCallback.activity.requesting = false;
            if (mResultCode == 1 && mResult != null) {
                MyApiResult myResult = (MyApiResult) mResult;
                if (myResult != null) {
                    UserInfo info = (UserInfo) myResult.getResult();
                    if (myResult.getCode() != 0) {
                        String errorMsg = myResult.getErrMsg();
                        if (errorMsg != null) {
                            Toast.makeText(mCallback.activity, errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                    // These checks are independent of the one above, so a 30101 reply that also
                    // has a message shows two toasts.
                    if (myResult.getCode() == 30101) {
                        Toast.makeText(mCallback.activity, "手机号已注册", Toast.LENGTH_SHORT).show();
                    }
                    if (myResult.getCode() == 30102) {
                        Toast.makeText(mCallback.activity, "验证码不正确", Toast.LENGTH_SHORT).show();
                    }
                    // A user record is acted on even alongside a non-zero code; the saved password
                    // is the trimmed text of the first field.
                    if (info != null) {
                        info.getUser().setPassword(mCallback.activity.pwdEdit.getText().toString().trim());
                        UserUtil.getInstance().saveUserInfo(info);
                        UserInfoActivity.start(mCallback.activity, true);
                        mCallback.activity.finish();
                    }
                }
            } else if (mResultCode == 2) {
                Toast.makeText(mCallback.activity, "注册请求超时,请重试!", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(mCallback.activity, R.string.request_fail, Toast.LENGTH_LONG).show();
            }
            // The progress dialog is closed for every outcome reached here.
            if (mCallback.activity.progressDialog != null && mCallback.activity.progressDialog.isShowing()) {
                mCallback.activity.progressDialog.dismiss();
            }
        }
    }

}
