package com.fennelin.parenting.ui.course;

import com.fennelin.parenting.ui.dialog.NewCourseDialog;

/**
 * Passes the name and info entered in NewCourseDialog to MyCourseFragment.renameCourse unchanged.
 */
final class NameChangeListener implements NewCourseDialog.OnCourseCreateListener {
	private MyCourseFragment fragment;
	
	NameChangeListener(MyCourseFragment fragment1) {
		super();
		fragment = fragment1;
	}

	@Override
	public void onCourseCreated(String name, String info) {
		fragment.renameCourse(name, info);
	}
}
