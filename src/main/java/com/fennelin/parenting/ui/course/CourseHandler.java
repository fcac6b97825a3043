/*
 * Handles messages on the fragment's handler: code 100 carries a MyApiResult whose result is a
 * course list, which goes to showCourses, and other codes are ignored.
 */
package com.fennelin.parenting.ui.course;

import android.os.Handler;
import android.os.Message;

import com.fennelin.parenting.data.bean.Course;
import com.fennelin.parenting.data.bean.MyApiResult;

import java.util.List;

final class CourseHandler extends Handler {
    private MyCourseFragment2 fragment;

    CourseHandler(MyCourseFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The cast runs before the code is checked, so each message sent here must carry a
        // MyApiResult or null.
        MyApiResult result = (MyApiResult) msg.obj;
        switch (msg.what) {
            case 100:
                List<Course> courses3 = (List<Course>) result.getResult();
                fragment.showCourses(courses3);
                break;
            default:
                break;
        }
    }

}
