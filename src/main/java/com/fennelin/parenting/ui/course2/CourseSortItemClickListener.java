/*
 * Handles a pick in NewCourseFragment's age dialog. The dialog always closes. Only a new position
 * updates the stored section and the label, then calls resetCourses and refreshCourses to reload
 * the list.
 */
package com.fennelin.parenting.ui.course2;

import android.view.View;
import android.widget.AdapterView;

final class CourseSortItemClickListener implements AdapterView.OnItemClickListener {
	private NewCourseFragment fragment;

	CourseSortItemClickListener(NewCourseFragment newCourseFragment) {
		fragment = newCourseFragment;
	}

	public final void onItemClick(AdapterView<?> adapterview, View view, int position, long l) {
		fragment.ageDialog.cancel();
		if (position != fragment.ageSection) {
			fragment.ageSection = position;
			if (fragment.ageMap != null)
				fragment.ageText.setText(fragment.ageMap.get(fragment.ageSection));
			NewCourseFragment.resetCourses(fragment);
			NewCourseFragment.refreshCourses(fragment);
		}
	}
}
