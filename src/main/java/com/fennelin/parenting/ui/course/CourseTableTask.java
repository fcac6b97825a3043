package com.fennelin.parenting.ui.course;

import android.support.v4.a.a;
import android.widget.Toast;

import com.fennelin.parenting.R;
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
                owner.onFragment.loginAction = 0;
                a.a(owner.onFragment.c(), localUser.getPhone(), localUser.getPassword(), owner.onFragment.requestListener);
            }else {
                Course localCourse = (Course) localMyApiResult.getResult();
                if (localCourse != null) {
                    owner.onFragment.applyCourse(localCourse);
                    owner.onFragment.showContent( owner.onFragment.listView);
                    owner.onFragment.listView.setVisibility(0);
                    return;
                }else if (owner.onFragment.pageNumber == 1 && owner.onFragment.course == null){
                    owner.onFragment.showLoadingMessage( 0, owner.onFragment.listView);
                }
            }
        }else if (state == 2) {
            if (owner.onFragment.pageNumber == 1 && owner.onFragment.course == null) {
                owner.onFragment.showLoading( owner.onFragment.listView);
            }
            Toast.makeText(owner.onFragment.c(), R.string.time_out, Toast.LENGTH_SHORT).show();
        }else {
            if (owner.onFragment.pageNumber == 1 && owner.onFragment.course == null) {
                owner.onFragment.showLoading( owner.onFragment.listView);
            }
            Toast.makeText(owner.onFragment.c(), R.string.request_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
