/*
 * Handles the profile update reply on the activity's handler. On code 1 with a UserInfo, it saves
 * that info through UserUtil. In setup mode (showBirth true) it then opens MainActivity and
 * finishes; in edit mode it finishes and shows a success toast. Code 1 without UserInfo shows the
 * server's message, or a fixed failure text when the message is null or empty. Code 2 shows the
 * timeout string, and any other code shows the request-failed string.
 */
package com.fennelin.parenting.ui.activity;

import android.widget.Toast;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.MyApiResult;
import com.fennelin.parenting.data.bean.UserInfo;
import com.fennelin.parenting.utils.UserUtil;

final class UserInfoResultRunnable implements Runnable {

    private UserInfoResponseListener owner;
    private final int code;
    private final Object result;

    UserInfoResultRunnable(UserInfoResponseListener owner, int code, Object result) {
        this.owner = owner;
        this.code = code;
        this.result = result;
    }

    @Override
    public final void run() {
        if (code == 1 && result != null) { // 成功

            @SuppressWarnings("unchecked")
            MyApiResult<UserInfo> data = (MyApiResult<UserInfo>) result;
            if (data != null) {
                UserInfo info = data.getResult();
                if (info != null) {
                    UserUtil.getInstance().saveUserInfo(info);
                    // Setup mode goes on to the main screen; edit mode only closes this screen.
                    if (owner.activity.showBirth) {
                        MainActivity.start(owner.activity);
                        owner.activity.finish();
                    } else {
                        owner.activity.finish();
                        Toast.makeText(owner.activity, "修改成功", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    String msg = data.getErrMsg();
                    // An empty message counts as missing, just like null.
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
