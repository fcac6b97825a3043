/*
 * Closes the owning MoreDialog through cancel() when its cancel view is clicked, so any cancel
 * listeners run.
 */
package com.fennelin.parenting.ui.dialog;

import android.view.View;

final class CancelClickListener2 implements View.OnClickListener {

	private MoreDialog owner;

	CancelClickListener2(MoreDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.cancel();
	}
}
