/*
 * Handles the header's right button, shown only in open type 0, by opening a NewCourseDialog that
 * requires input. The entry returns through the fragment's onCourseCreated.
 */
package com.fennelin.parenting.ui.course;

import android.view.View;

import com.fennelin.parenting.ui.dialog.NewCourseDialog;

final class CreateCourseClickListener implements View.OnClickListener {
	private CourseListFragment fragment;
	CreateCourseClickListener(CourseListFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public final void onClick(View v) {
		NewCourseDialog dialog = new NewCourseDialog(fragment.c());
		dialog.requireInput();
		dialog.setCallback(fragment);
		dialog.show();
	}
}
