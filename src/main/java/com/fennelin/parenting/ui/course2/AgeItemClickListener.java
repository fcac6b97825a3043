/*
 * Handles a pick in FindFragment's age dialog. The dialog always closes. Only a different section
 * updates the stored section and the label, drops the shown categories and requests the list for
 * that section.
 */
package com.fennelin.parenting.ui.course2;

import android.view.View;
import android.widget.AdapterView;

final class AgeItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	private FindFragment owner;

	AgeItemClickListener(FindFragment findfragment) {
		owner = findfragment;
	}

	public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		owner.ageDialog.cancel();
		if (i != owner.ageSection) {
			owner.ageSection = i;
			if (owner.ageMap != null)
				owner.ageText.setText(owner.ageMap.get(Integer.valueOf(owner.ageSection)));
			owner.courseCategories = null;
			owner.requestCourses();
		}
	}
}
