/*
 * Click listener that finishes MotifyPasswordActivity, whichever view it is attached to.
 */
package com.fennelin.parenting.ui.activity;

import android.view.View;

final class PasswordBackClickListener implements View.OnClickListener {
	private MotifyPasswordActivity activity;

	PasswordBackClickListener(MotifyPasswordActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
