/*
 * Runnable that finishes a re-login started after a 401 on the collected-course list. A state-1
 * response carrying UserInfo saves it through UserUtil and calls loadCourses again for the same
 * page. A state-1 response without UserInfo opens LoginActivity while f() returns true. Every
 * other state, or a missing result, does nothing.
 */
package com.fennelin.parenting.ui.course;

import com.fennelin.parenting.data.bean.MyApiResult;
import com.fennelin.parenting.data.bean.UserInfo;
import com.fennelin.parenting.ui.activity.LoginActivity;
import com.fennelin.parenting.utils.UserUtil;

final class LoginResult implements Runnable {
    private LoginCallback owner;
    private final int state;
    private final Object result;

    LoginResult( LoginCallback paramLoginCallback, int paramInt, Object paramObject) {
        this.owner = paramLoginCallback;
        this.state = paramInt;
        this.result = paramObject;
    }

    @Override
    public final void run() {
        String message = "onResponse() -- 成功收到登录数据 -- state:" + this.state + ";  result:" + this.result;
        if ((this.state == 1) && (this.result != null)) {
            MyApiResult localMyApiResult = (MyApiResult) this.result;
            if (localMyApiResult != null) {
                UserInfo localUserInfo = (UserInfo) localMyApiResult.getResult();
                if (localUserInfo != null) {
                    UserUtil.getInstance().saveUserInfo(localUserInfo);
                    this.owner.fragment.loadCourses();
                    return;
                }
                if (this.owner.fragment.f()) {
                    LoginActivity.start(this.owner.fragment.c(), false);
                }
            }
        }
    }
}
