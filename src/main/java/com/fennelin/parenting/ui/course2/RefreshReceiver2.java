/*
 * Broadcast receiver that, on any intent, resets the sort fragment to page 1 and requests courses
 * again, subject to its loading gate.
 */
package com.fennelin.parenting.ui.course2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RefreshReceiver2 extends BroadcastReceiver {
    private CourseSortFragment fragment;

    RefreshReceiver2(CourseSortFragment courseSortFragment) {
        this.fragment = courseSortFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.page = 1;
        fragment.loadCourses();
    }
}
