/*
 * Reacts to the user-change broadcast by rebinding the header and requesting page 1 again.
 */
package com.fennelin.parenting.ui.course;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 用户信息修改接收器
 */
final class UserChangeReceiver extends BroadcastReceiver {
    private MyCourseFragment2 fragment;

    UserChangeReceiver(MyCourseFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String message = "onReceive() -- action:" + action;

        if ("UserUtil.Action".equals(action)) {
            fragment.page = 1;
            fragment.isFirstLoad = true;
            fragment.bindHeader(fragment.headView);
            // loadCourses is called directly, skipping the cache read in showCourses; with
            // isFirstLoad true and courses null, the loading view appears.
            fragment.loadCourses();
        }
    }
}
