/*
 * Opens the age picker for a FindFragment when its age label is tapped. The dialog is built once
 * from the fragment's age map and current section, then reused on later taps.
 */
package com.fennelin.parenting.ui.course2;

import android.view.View;

import com.fennelin.parenting.ui.dialog.AgeDialog;

final class AgeButtonClickListener implements View.OnClickListener {
	private FindFragment owner;


	AgeButtonClickListener(FindFragment findfragment) {
		owner = findfragment;
	}

	@Override
	public final void onClick(View view) {
		if (owner.ageDialog == null){
			owner.ageDialog = new AgeDialog(
					owner.c(), owner.ageMap, owner.ageSection);
		}
			owner.ageDialog
					.setOnItemClickListener(owner.sortItemListener);
			owner.ageDialog.show();
			return;
	}
}
