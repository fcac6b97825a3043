/*
 * Applies the outcome of the reset-password request to the activity. A resultCode of 1 with a
 * result object is checked for a "true" result, 2 is reported as a timeout, and any other code as
 * a request failure. On success it broadcasts a finish action, closes the screen and opens the
 * next one; otherwise it shows a toast. The progress dialog is dismissed after every branch.
 */
package com.fennelin.parenting.ui.activity.resetpwd;

import android.content.Intent;
import android.widget.Toast;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.MyApiResult;
import com.fennelin.parenting.ui.activity.LoginActivity;
import com.fennelin.parenting.ui.activity.MainActivity;

/**
 * 异步结果
 */
final class ResetPwdResultRunnable implements Runnable {
    private final int resultCode;
    private final Object result;
    private ResetPwd3Activity.ResetPwd3ResponseCallback owner;

    ResetPwdResultRunnable(ResetPwd3Activity.ResetPwd3ResponseCallback owner, int resultCode, Object result) {
        this.owner = owner;
        this.resultCode = resultCode;
        this.result = result;
    }

    @Override
    public final void run() {
        // When the activity is already finishing nothing runs, and the progress dialog is not
        // dismissed either.
        if (!this.owner.activity.isFinishing()) {
            // A code of 1 with a null result falls through to the generic failure toast below.
            if (resultCode == 1 && result != null) {
                MyApiResult apiResult = (MyApiResult) result;
                if (apiResult != null) {
                    Object vObj = apiResult.getResult();
                    // Only the exact string "true" counts as success; any other value, or null,
                    // shows the server's error message instead.
                    if (vObj != null && vObj.equals("true")) {
                        Toast.makeText(this.owner.activity, "修改成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent("register_action_finish");
                        this.owner.activity.sendBroadcast(intent);
                        this.owner.activity.finish();
                        // isSetting picks the next screen: MainActivity.start when true, the
                        // login screen otherwise.
                        if (this.owner.activity.isSetting) {
                            MainActivity.start(this.owner.activity);
                        } else {
                            LoginActivity.start(this.owner.activity, false);
                        }
                    } else {
                        String errMsg = apiResult.getErrMsg();
                        Toast.makeText(this.owner.activity, errMsg, Toast.LENGTH_SHORT).show();
                    }
                }

            } else if (resultCode == 2) {
                Toast.makeText(this.owner.activity, "请求超时,请重试!", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this.owner.activity, R.string.request_fail, Toast.LENGTH_LONG).show();

            }
            // 关闭进度对话框
            if (this.owner.activity.progressDialog != null && this.owner.activity.progressDialog.isShowing()) {
                this.owner.activity.progressDialog.dismiss();
            }
        }
    }
}
