/*
 * Broadcast receiver that keeps a CollectCourseFragment in step with app-wide events by writing
 * straight into its package-private paging fields and adapter; a null intent is ignored.
 */
package com.fennelin.parenting.ui.course;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fennelin.parenting.ui.activity.ClassInfoActivity;

final class CollectActionReceiver extends BroadcastReceiver {
    private CollectCourseFragment fragment;

    CollectActionReceiver( CollectCourseFragment paramCollectCourseFragment) {
        this.fragment = paramCollectCourseFragment;
    }

    @Override
    public final void onReceive(Context paramContext, Intent paramIntent) {
        if (paramIntent != null) {
            String action = paramIntent.getAction();
            String message = "onReceive() -- action:" + action;
            if ("UserUtil.Action".equals(action)) {
                // Resets to page one and marks it a first load so loadCourses asks for page one
                // again; loadCourses still does nothing while canLoadMore is false.
                fragment.pageIndex = 1;
                fragment.isFirstLoad = true;
                 fragment.loadCourses();
                return;
            }
            if ("com.fennelin.parenting.delete.course".equals(action)) {
                String courseId = ClassInfoActivity.getCourseId(paramIntent);
                // Null, empty or whitespace-only ids are skipped, so the adapter is only asked to
                // remove a real id.
                if ((courseId != null) && (!"".equals(courseId.trim()))) {
                    fragment.adapter.removeCourse(courseId);
                }
            }
        }
    }
}
