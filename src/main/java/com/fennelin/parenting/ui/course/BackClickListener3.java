/*
 * Finishes the activity returned by the fragment's c() on any click, without checking which view
 * was clicked.
 */
package com.fennelin.parenting.ui.course;

import android.view.View;

final class BackClickListener3 implements android.view.View.OnClickListener
{

	private MyCourseFragment fragment;
    BackClickListener3(MyCourseFragment mycoursefragment) {
        super();
        fragment = mycoursefragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.c().finish();
    }

}
