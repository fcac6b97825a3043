/*
 * Handles the guest registration reply on the activity's handler. It first clears dateChanged so
 * the OK button can send again. On code 1 with a UserInfo, it saves that info through UserUtil
 * with the locally chosen sex and moves on to MainActivity. A code 1 reply without UserInfo shows
 * the server's message or a fixed failure text. Code 2 shows the timeout string, and any other
 * code shows the request-failed string.
 */
package com.fennelin.parenting.ui.activity;

import android.widget.Toast;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.MyApiResult;
import com.fennelin.parenting.data.bean.UserInfo;
import com.fennelin.parenting.utils.UserUtil;

final class UnRegisterResultRunnable implements Runnable {

    private UnRegisterResponseListener owner;
    private final int code;
    private final Object result;

    UnRegisterResultRunnable(UnRegisterResponseListener own, int cod, Object resul) {
        this.owner = own;
        this.code = cod;
        this.result = resul;
    }

    @Override
    public final void run() {

        // The flag is cleared for every outcome, failures included, so the user can retry.
        owner.activity.dateChanged = false;
        if (code == 1 && result != null) { // 成功

            @SuppressWarnings("unchecked")
            MyApiResult<UserInfo> data = (MyApiResult<UserInfo>) result;
            if (data != null) {
                UserInfo info = data.getResult();
                if (info != null) {
                    // The sex in the server's reply is replaced by the activity's mode, so the
                    // radio button choice is what gets saved.
                    info.getUser().setSex(owner.activity.mode);
                    UserUtil.getInstance().saveUserInfo(info);
                    MainActivity.start(owner.activity);
                    owner.activity.finish();
                } else {
                    String msg = data.getErrMsg();
                    // A null or empty message counts as missing, and the fixed failure text is
                    // shown instead.
                    if (msg != null && msg.length() > 0) {
                        Toast.makeText(owner.activity, msg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(owner.activity, "修改失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        } else if (code == 2) { // 超时
            Toast.makeText(owner.activity, R.string.time_out, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(owner.activity, R.string.request_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
