/*
 * Runs on the fragment's handler with a login response. With state 1 and a MyApiResult holding a
 * UserInfo, it saves the user and resumes the step recorded in loginAction: 0 reloads the course,
 * 1 resends the collect request with the stored isCancel flag. Any other state, or a null result,
 * is ignored.
 */
package com.fennelin.parenting.ui.course;

import com.fennelin.parenting.data.bean.MyApiResult;
import com.fennelin.parenting.data.bean.UserInfo;
import com.fennelin.parenting.ui.activity.LoginActivity;
import com.fennelin.parenting.utils.UserUtil;

final class LoginResultRunnable implements Runnable {
    private ClassInfoResponseListener listener;
    private final int state;
    private final Object result;

    LoginResultRunnable(ClassInfoResponseListener classinforesponselistener, int state, Object result) {
        this.listener = classinforesponselistener;
        this.state = state;
        this.result = result;
    }

    @Override
    public final void run() {
        String logMessage = "onResponse() -- 成功收到登录数据 -- state:" + state + ";  result:" + result;
        if (state == 1 && result != null) {
            // A non-null result must be a MyApiResult, or this cast throws.
            MyApiResult apiResult = (MyApiResult) result;
            if (apiResult != null) {

                UserInfo userInfo = (UserInfo) apiResult.getResult();
                if (userInfo != null) {
                    UserUtil.getInstance().saveUserInfo(userInfo);
                    // Any loginAction other than 0 or 1 saves the user and does nothing more.
                    if (listener.fragment.loginAction == 0) {
                        listener.fragment.loadData();
                    } else if (listener.fragment.loginAction == 1) {
                        listener.fragment.requestCollect(listener.fragment.isCancel);
                    }
                } else {
                    // With no user in the result, LoginActivity opens only when f() returns true.
                    if (listener.fragment.f()) {

                        LoginActivity.start(listener.fragment.c(), false);
                    }
                }

            }
        }

    }
}
