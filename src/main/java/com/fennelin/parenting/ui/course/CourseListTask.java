/*
 * Interprets a course-list response on handler23 and updates MyCourseFragment2. A 401 code starts
 * a new login whose callback, LoginResultTask2, reloads the courses. A list result is shown. A
 * missing list, a timeout or a failure shows the empty or loading view only while page is 1 and no
 * cached courses exist, and a timeout or failure also shows a toast.
 */
package com.fennelin.parenting.ui.course;

import android.widget.Toast;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.api.ApiRequests;
import com.fennelin.parenting.data.bean.Course;
import com.fennelin.parenting.data.bean.MyApiResult;
import com.fennelin.parenting.data.bean.User;
import com.fennelin.parenting.utils.UserUtil;

import java.util.List;

/**
 * Runs on handler23. State 1 is success, 2 is timeout, and any other value is failure.
 */
final class CourseListTask implements Runnable {
    private final int state;
    private final Object result;
    private CourseListCallback2 callback;

    CourseListTask(CourseListCallback2 cb, int i, Object obj) {
        callback = cb;
        state = i;
        result = obj;

    }

    @Override
    public void run() {
        String App = "onResponse() -- 成功收到早教课程表数据 -- state:" + state
                + ";  result:" + result;

        // 发送成功
        if (state == 1 && result != null) {
            // 解析后结果
            MyApiResult myResult = (MyApiResult) result;
            // Nothing is shown for a 401; loginCallback reloads the courses after the login
            // succeeds.
            if (myResult.getCode() == 401) {
                // 登录失效
                User u2 = UserUtil.getInstance().getUser();
                // For users with status 2 the phone number is sent in both the account and
                // password slots; other users send their stored password.
                if(u2.getStatus() == 2){
                    //自动登录微信号
                    ApiRequests.login(callback.fragment.c(), u2.getPhone(), u2.getPhone(), callback.fragment.loginCallback);
                }else{
                    ApiRequests.login(callback.fragment.c(), u2.getPhone(), u2.getPassword(), callback.fragment.loginCallback);
                }

            } else {
                List<Course> responseInfo = (List<Course>) myResult.getResult();
                // 显示数据
                if (responseInfo != null) {

                    callback.fragment.showCourses(responseInfo);
                    callback.fragment.showContent(callback.fragment.listView);
                } else {
                    // 显示失败提示
                    if (callback.fragment.page == 1 && callback.fragment.courses == null) {
                        // With a null list the message view appears only on the first page while
                        // courses, which holds the last disk-cache read, is still null; otherwise
                        // the current list stays on screen.
                        callback.fragment.showLoadingMessage(0,
                                callback.fragment.listView);
                    }

                }
            }
        } else if (state == 2) {
            // 连接超时
            // 显示失败提示
            if (callback.fragment.page == 1 && callback.fragment.courses == null) {
                callback.fragment.showLoading(callback.fragment.listView);
            }
            Toast.makeText(callback.fragment.c(), R.string.time_out, Toast.LENGTH_SHORT).show();
        } else {
            // 失败
            // 显示失败提示
            if (callback.fragment.page == 1 && callback.fragment.courses == null) {
                callback.fragment.showLoading(callback.fragment.listView);
            }
            // A state of 1 with a null result also ends here and shows request_fail.
            Toast.makeText(callback.fragment.c(), R.string.request_fail, Toast.LENGTH_SHORT).show();
        }
    }

}
