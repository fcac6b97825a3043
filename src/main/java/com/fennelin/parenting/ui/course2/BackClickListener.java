/*
 * Header back-button handler that finishes the hosting activity, which closes the course-category
 * list with it.
 */
package com.fennelin.parenting.ui.course2;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    private CourseSortFragment fragment;

    BackClickListener(CourseSortFragment courseSortFragment) {
        this.fragment = courseSortFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().finish();
    }
}
