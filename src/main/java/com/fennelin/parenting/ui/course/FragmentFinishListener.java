/*
 * Click listener that calls finish() on whatever its ClassInfoFragment's c() returns, ignoring
 * which view was clicked.
 */
package com.fennelin.parenting.ui.course;

import android.view.View;

final class FragmentFinishListener implements View.OnClickListener {
    private ClassInfoFragment fragment;

    FragmentFinishListener( ClassInfoFragment paramClassInfoFragment) {
        fragment = paramClassInfoFragment;
    }

    @Override
    public final void onClick(View paramView) {
        fragment.c().finish();
    }
}
