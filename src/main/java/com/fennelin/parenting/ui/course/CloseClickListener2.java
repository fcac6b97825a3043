/*
 * Close button for SettingFragment's header: each click calls finish() on what that fragment's c()
 * returns.
 */
package com.fennelin.parenting.ui.course;

import android.view.View;

final class CloseClickListener2 implements View.OnClickListener {
	private SettingFragment fragment;
	CloseClickListener2 (SettingFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		fragment.c().finish();
	}

}
