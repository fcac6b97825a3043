/*
 * Handles the header's back icon by finishing the activity from fragment.c(), which closes the
 * course list screen.
 */
package com.fennelin.parenting.ui.course;

import android.view.View;

final class BackClickListener2 implements View.OnClickListener {
	private CourseListFragment fragment;
	BackClickListener2(CourseListFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public final void onClick(View v) {
		fragment.c().finish();
	}
}
