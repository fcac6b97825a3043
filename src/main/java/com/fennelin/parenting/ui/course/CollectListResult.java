/*
 * Runnable on the fragment's handler that turns a collected-course list response into UI changes.
 * State 1 with a result is read as MyApiResult: code 401 starts a re-login through the fragment's
 * loginCallback, otherwise the Course list is shown and paging may be ended. State 2 and every
 * other state show the loading view when page one is still empty and toast a message from a
 * resource id, a different id for each.
 */
package com.fennelin.parenting.ui.course;

import android.widget.Toast;

import com.fennelin.parenting.data.api.ApiRequests;
import com.fennelin.parenting.data.bean.MyApiResult;
import com.fennelin.parenting.data.bean.User;
import com.fennelin.parenting.utils.UserUtil;

import java.util.List;

final class CollectListResult implements Runnable {
    private CollectListCallback callback;
    private final int state;
    private final Object result;

    CollectListResult( CollectListCallback paramCollectListCallback, int paramInt, Object paramObject) {
        this.callback = paramCollectListCallback;
        this.state = paramInt;
        this.result = paramObject;
    }

    @Override
    public final void run() {
        String message = "onResponse() -- 成功收到早教课程表数据 -- state:" + this.state + ";  result:" + this.result;
        if ((this.state == 1) && (this.result != null)) {
            MyApiResult localMyApiResult = (MyApiResult) this.result;
            if (localMyApiResult.getCode() == 401) {
                User localUser = UserUtil.getInstance().getUser();
                // A user whose status is 2 logs in with the phone number as both account and
                // password; any other status uses the stored password.
                if (localUser.getStatus().intValue() == 2) {
                    ApiRequests.login(callback.fragment.c(), localUser.getPhone(), localUser.getPhone(), callback.fragment.loginCallback);
                    return;
                }
                ApiRequests.login(callback.fragment.c(), localUser.getPhone(), localUser.getPassword(), callback.fragment.loginCallback);
                return;
            }
            List localList = (List) localMyApiResult.getResult();
            if (localList != null) {
                this.callback.fragment.showCourses(localList);
                this.callback.fragment.finishLoading();
                this.callback.fragment.showContent(this.callback.fragment.listView);
                // A short page ends paging: 12 items with pageSize 20 turns off pull-to-load-more,
                // while exactly 20 leaves it on.
                if (localList.size() < this.callback.fragment.pageSize) {
                    this.callback.fragment.listView.setPullLoadEnable(false);
                    return;
                }
            } else {
                // A null list also turns off load-more, and shows the loading view with a message
                // only when page one has nothing shown.
                this.callback.fragment.listView.setPullLoadEnable(false);
                if ((this.callback.fragment.pageIndex == 1) && (this.callback.fragment.courseList == null)) {
                    this.callback.fragment.showLoadingMessage(0, this.callback.fragment.listView);
                    return;
                }
            }
        } else {
            if (this.state == 2) {
                if ((this.callback.fragment.pageIndex == 1) && (this.callback.fragment.courseList == null)) {
                    this.callback.fragment.showLoading(this.callback.fragment.listView);
                }
                Toast.makeText(this.callback.fragment.c(), 2131492894, Toast.LENGTH_SHORT).show();
                return;
            }
            if ((this.callback.fragment.pageIndex == 1) && (this.callback.fragment.courseList == null)) {
                this.callback.fragment.showLoading(this.callback.fragment.listView);
            }
            Toast.makeText(this.callback.fragment.c(), 2131492895, Toast.LENGTH_SHORT).show();
        }
    }
}
