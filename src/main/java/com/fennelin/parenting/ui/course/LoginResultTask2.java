/*
 * Handles a login response on handler23. On success with user info it saves the info and reloads
 * the courses; with no user info it opens LoginActivity, but only when f() returns true. Other
 * states and null results do nothing.
 */
package com.fennelin.parenting.ui.course;

import com.fennelin.parenting.data.bean.MyApiResult;
import com.fennelin.parenting.data.bean.UserInfo;
import com.fennelin.parenting.ui.activity.LoginActivity;
import com.fennelin.parenting.utils.UserUtil;

final class LoginResultTask2 implements Runnable {
    private final int state;
    private final Object result;
    private LoginResponseListener callback;

    LoginResultTask2(LoginResponseListener cb, int i, Object obj) {
        callback = cb;
        state = i;
        result = obj;
    }

    @Override
    public void run() {
        String App = "onResponse() -- 成功收到登录数据 -- state:" + state + ";  result:"
                + result;

        // 发送成功
        if (state == 1 && result != null) {
            // 解析后结果
            MyApiResult myResult = (MyApiResult) result;
            if (myResult != null) {
                UserInfo responseInfo = (UserInfo) myResult.getResult();
                if (responseInfo != null) {
                    UserUtil.getInstance().saveUserInfo(responseInfo);
                    // loadCourses sends a request only while canRequest is true;
                    // LoginResponseListener sets it true before posting this task.
                    callback.fragment.loadCourses();
                } else {
                    // 跳转到登录页面
                    if (callback.fragment.f()) {
                        LoginActivity.start(callback.fragment.c(), false);
                    }
                }
            }
        }
    }
}
