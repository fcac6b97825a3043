/*
 * Runnable that reports the result of editing a course introduction for a ClassInfoFragment. A 401
 * code sets loginAction to 3 and logs in again with the stored phone and password; a result whose
 * text is "true" toasts success and broadcasts the change; any other answer toasts the server's
 * error message. State 2 toasts a time-out message and every other state a request-failure
 * message, both prefixed with the same label.
 */
package com.fennelin.parenting.ui.course;

import android.widget.Toast;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.api.ApiRequests;
import com.fennelin.parenting.data.bean.MyApiResult;
import com.fennelin.parenting.data.bean.User;
import com.fennelin.parenting.ui.activity.EditCourseActivity;
import com.fennelin.parenting.utils.UserUtil;

final class CourseEditResult implements Runnable {
    private CourseTableCallback onCallback;
    private final int state;
    private final Object result;

    CourseEditResult(CourseTableCallback onCallback, int state, Object result) {
        this.onCallback = onCallback;
        this.state = state;
        this.result = result;
    }


    @Override
    public final void run() {
        if ((this.state == 1) && (this.result != null)) {
            MyApiResult apiResult = (MyApiResult) this.result;
            String errMsg = apiResult.getErrMsg();
            if (apiResult.getCode() == 401) {
                User user = UserUtil.getInstance().getUser();
                onCallback.fragment.loginAction = 3;
                ApiRequests.login(onCallback.fragment.c(), user.getPhone(), user.getPassword(), onCallback.fragment.requestListener);
            }else if (Boolean.valueOf(String.valueOf(apiResult.getResult()))) {
                Toast.makeText(onCallback.fragment.c(), "课程表介绍修改成功!", Toast.LENGTH_SHORT).show();
                // The broadcast carries editedTitle and editedContent kept on the fragment, not
                // values from the response, plus the image of fragment.course, which must be
                // non-null here.
                EditCourseActivity.sendCourseInfoChangedBroadcast(onCallback.fragment.c(), onCallback.fragment.courseId, onCallback.fragment.editedTitle, onCallback.fragment.editedContent, onCallback.fragment.course.getImg());
            }else {
                Toast.makeText(onCallback.fragment.c(), errMsg, Toast.LENGTH_SHORT).show();
            }
        }else if (state == 2) {
            Toast.makeText(onCallback.fragment.c(),"修改课程表介绍" + onCallback.fragment.c().getString(R.string.time_out), Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(onCallback.fragment.c(),"修改课程表介绍" + onCallback.fragment.c().getString(R.string.request_fail), Toast.LENGTH_SHORT).show();
        }
    }
}
