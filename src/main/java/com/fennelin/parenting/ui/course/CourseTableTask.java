/*
 * Runnable that turns a course-detail response for a ClassInfoFragment into UI state, reading the
 * fragment through its ResponseCallback owner. State 1 with a result is a MyApiResult: code 401
 * clears loginAction and logs in again, otherwise a non-null Course is applied and the list shown.
 * Failures show the loading view only while page one has no course yet, then toast a time-out for
 * state 2 or a request failure for any other state.
 */
package com.fennelin.parenting.ui.course;

import android.widget.Toast;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.api.ApiRequests;
import com.fennelin.parenting.data.bean.Course;
import com.fennelin.parenting.data.bean.MyApiResult;
import com.fennelin.parenting.data.bean.User;
import com.fennelin.parenting.utils.UserUtil;

/**
 * 线程处理接口调用返回结果
 */
final class CourseTableTask implements Runnable {
    private final Object result;
    private final int state;
    private ResponseCallback owner;

    CourseTableTask( ResponseCallback owner, int state, Object result) {
        this.owner = owner;
        this.state = state;
        this.result = result;
    }

    @Override
    public final void run() {
        String message = "onResponse() -- 成功收到早教课程表数据 -- state:" + this.state + ";  result:" + this.result;
        if ((this.state == 1) && (this.result != null)) {
            MyApiResult localMyApiResult = (MyApiResult) this.result;
            if (localMyApiResult.getCode() == 401) {
                User localUser = UserUtil.getInstance().getUser();
                owner.fragment.loginAction = 0;
                ApiRequests.login(owner.fragment.c(), localUser.getPhone(), localUser.getPassword(), owner.fragment.requestListener);
            }else {
                Course localCourse = (Course) localMyApiResult.getResult();
                if (localCourse != null) {
                    owner.fragment.applyCourse(localCourse);
                    owner.fragment.showContent( owner.fragment.listView);
                    // 0 is View.VISIBLE, so the list is shown even if it was hidden earlier.
                    owner.fragment.listView.setVisibility(0);
                    return;
                }else if (owner.fragment.pageNumber == 1 && owner.fragment.course == null){
                    owner.fragment.showLoadingMessage( 0, owner.fragment.listView);
                }
            }
        }else if (state == 2) {
            if (owner.fragment.pageNumber == 1 && owner.fragment.course == null) {
                owner.fragment.showLoading( owner.fragment.listView);
            }
            Toast.makeText(owner.fragment.c(), R.string.time_out, Toast.LENGTH_SHORT).show();
        }else {
            if (owner.fragment.pageNumber == 1 && owner.fragment.course == null) {
                owner.fragment.showLoading( owner.fragment.listView);
            }
            Toast.makeText(owner.fragment.c(), R.string.request_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
