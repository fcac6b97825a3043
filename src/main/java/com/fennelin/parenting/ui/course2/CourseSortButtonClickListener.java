/*
 * Opens NewCourseFragment's age picker, building the dialog once from its age map and section,
 * then reattaching the item listener and showing it on each tap.
 */
package com.fennelin.parenting.ui.course2;

import android.view.View;

import com.fennelin.parenting.ui.dialog.AgeDialog;

final class CourseSortButtonClickListener implements View.OnClickListener {
	private NewCourseFragment fragment;

	CourseSortButtonClickListener(NewCourseFragment courseFragment) {
		fragment = courseFragment;
	}

	public final void onClick(View view) {
		if (fragment.ageDialog == null)
			fragment.ageDialog = new AgeDialog(fragment.c(), fragment.ageMap, fragment.ageSection);
		fragment.ageDialog.setOnItemClickListener(fragment.itemClickListener);
		fragment.ageDialog.show();
	}
}
