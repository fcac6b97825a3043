/*
 * Header edit button. It opens EditCourseActivity for the fragment's courseId, read at click time,
 * so a later setCourseId is honored.
 */
package com.fennelin.parenting.ui.course;

import android.view.View;

import com.fennelin.parenting.ui.activity.EditCourseActivity;

final class EditCourseClickListener implements View.OnClickListener {
    private ClassInfoFragment fragment;

    EditCourseClickListener(ClassInfoFragment classinfofragment) {
        this.fragment = classinfofragment;
    }

    @Override
    public final void onClick(View v) {

        EditCourseActivity.start(fragment.c(), fragment.courseId);
    }
}
