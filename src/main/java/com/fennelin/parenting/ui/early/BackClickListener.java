/*
 * Back button in the category header; it calls finish() on the object that the owning fragment's
 * c() returns.
 */
package com.fennelin.parenting.ui.early;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	private EarlyEducationFragment owner;

	BackClickListener(EarlyEducationFragment owner) {
		this.owner = owner;
	}

	public final void onClick(View arg0) {
		owner.c().finish();
	}
}
