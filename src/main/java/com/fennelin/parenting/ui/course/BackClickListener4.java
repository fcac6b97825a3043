/*
 * Back button for the encyclopedia header: each click calls finish() on what the owning fragment's
 * c() returns.
 */
package com.fennelin.parenting.ui.course;

import android.view.View;

final class BackClickListener4 implements View.OnClickListener {
	private EncyclopediaFragment owner;
	BackClickListener4(EncyclopediaFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View v) {
		owner.c().finish();
		
	}

}
