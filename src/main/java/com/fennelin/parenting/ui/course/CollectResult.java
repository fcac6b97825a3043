/*
 * Runnable that reports the outcome of a collect or cancel-collect request for a
 * ClassInfoFragment. A 401 code sets loginAction to 1 and logs in again with the stored phone and
 * password; a true result broadcasts a reload of the collected list and toasts a message chosen by
 * isCancel. Every other outcome toasts an error and then, while f() returns true, negates isCancel
 * and redraws the love icon from it.
 */
package com.fennelin.parenting.ui.course;

import android.widget.ImageView;
import android.widget.Toast;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.api.ApiRequests;
import com.fennelin.parenting.data.bean.MyApiResult;
import com.fennelin.parenting.data.bean.User;
import com.fennelin.parenting.utils.UserUtil;

final class CollectResult implements Runnable {
    private CollectCallback owner;
    private final int state;
    private final Object result;

    CollectResult( CollectCallback owner, int state, Object result) {
        this.owner = owner;
        this.state = state;
        this.result = result;
    }

    @Override
    public final void run() {
        String message = "onResponse() -- 成功收到数据! 返回码是：" + state;
        // Cleared first so only the 401 path leaves a pending login action.
        owner.fragment.loginAction = 0;
        if ((state == 1) && (result != null)) {
            MyApiResult localMyApiResult = (MyApiResult) result;
            int code = localMyApiResult.getCode();
            String mess = localMyApiResult.getErrMsg();
            if (code == 401) {
                User localUser = UserUtil.getInstance().getUser();
                owner.fragment.loginAction = 1;
                ApiRequests.login(owner.fragment.c(), localUser.getPhone(), localUser.getPassword(), owner.fragment.requestListener);
                return;
            }else if (Boolean.valueOf(String.valueOf(localMyApiResult.getResult()))) {
                // Sets needReload in a live CollectCourseFragment so its list rebuilds at its next
                // p().
                CollectCourseFragment.sendReloadBroadcast(owner.fragment.c());
                if (owner.fragment.isCancel) {
                    mess = "取消收藏成功";
                }else {
                      mess = "收藏成功";
                }
                Toast.makeText( owner.fragment.c(), mess, Toast.LENGTH_SHORT).show();
                return;
            }else {
                Toast.makeText( owner.fragment.c(), mess, Toast.LENGTH_SHORT).show();
            }
        }else if (state == 2) {
            Toast.makeText( owner.fragment.c(), "收藏课程表" + owner.fragment.c().getString(R.string.time_out), Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText( owner.fragment.c(), "收藏课程表" + owner.fragment.c().getString(R.string.request_fail), Toast.LENGTH_SHORT).show();
        }
        // The request did not succeed, so the collect icon switches back
        if ( owner.fragment.f()) {
            ImageView loveImageView = (ImageView) owner.fragment.headView.findViewById(R.id.img_love);
             // Reached after a false result, a time-out or a failed request, but not after 401 or
             // success, which return early.
             owner.fragment.isCancel = (!owner.fragment.isCancel);
            ClassInfoFragment.setCollectIcon(loveImageView,  owner.fragment.isCancel);
        }
    }
}
