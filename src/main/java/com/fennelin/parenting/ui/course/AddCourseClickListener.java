/*
 * Handles the add button on the bottom bar, which appears in open types 1 and 2, by opening a
 * NewCourseDialog that requires input. The fragment receives the entered course through
 * onCourseCreated.
 */
package com.fennelin.parenting.ui.course;

import android.view.View;

import com.fennelin.parenting.ui.dialog.NewCourseDialog;

final class AddCourseClickListener implements View.OnClickListener {
	private CourseListFragment fragment;
	AddCourseClickListener(CourseListFragment fragment){
		 this.fragment = fragment;
	}
	@Override
	public final void onClick(View v) {
		NewCourseDialog dialog = new NewCourseDialog(
				fragment.c());
		dialog.requireInput();
		dialog.setCallback(fragment);
		dialog.show();
	}
}
