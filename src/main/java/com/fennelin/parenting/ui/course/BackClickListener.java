/*
 * Click listener that calls finish() on whatever the wrapped CollectCourseFragment's c() returns,
 * set as the header's back icon action.
 */
package com.fennelin.parenting.ui.course;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    private CollectCourseFragment fragment;

    BackClickListener( CollectCourseFragment paramCollectCourseFragment) {
        this.fragment = paramCollectCourseFragment;
    }

    @Override
    public final void onClick(View paramView) {
        fragment.c().finish();
    }
}
