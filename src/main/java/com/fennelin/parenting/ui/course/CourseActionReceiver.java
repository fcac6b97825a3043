/*
 * Receiver that applies app-wide course events to a ClassInfoFragment. The login action resets to
 * page one and reloads data; the edit action copies title, content and image from the intent's
 * Course into the fragment's course and redraws both headers and the adapter entry; the delete
 * action removes resources by the ids parsed from the intent.
 */
package com.fennelin.parenting.ui.course;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fennelin.parenting.data.bean.Course;
import com.fennelin.parenting.ui.activity.EditCourseActivity;

final class CourseActionReceiver extends BroadcastReceiver {
    private ClassInfoFragment fragment;

    CourseActionReceiver(ClassInfoFragment fragment) {
         this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String message = "onReceive() -- action:" + action;
        if ("UserUtil.Action".equals(action)) {
             fragment.pageNumber = 1;
             fragment.firstLoad = true;
             fragment.loadData();
            return;
        }else if ("com.fennelin.parenting.editcourse".equals(action)) {
            Course course = EditCourseActivity.getCourseFromIntent(intent);
            // Fields are copied only when both courses exist, yet the headers are redrawn either
            // way; the adapter update is skipped when the intent has no course.
            if ( fragment.course != null && course != null) {
                 fragment.course.setTitle(course.getTitle());
                 fragment.course.setContent(course.getContent());
                 fragment.course.setImg(course.getImg());
            }
             fragment.initHeader( fragment.header);
             fragment.initListHeader( fragment.headView);
            if (course == null) {
                return;
            }
             fragment.adapter.updateCourse(course);
            return;
        }else if ("UserUtil.DeleteCourseItemAction".equals(action)) {
            String[] ids = CourseListFragment.parseDeleteIds(intent);
             fragment.adapter.deleteResources(ids);
        }
    }
}
