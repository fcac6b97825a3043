/*
 * Opens the category description popup when the header's right text button is tapped, passing the
 * current category's description.
 */
package com.fennelin.parenting.ui.course2;

import android.view.View;

final class DescriptionClickListener implements View.OnClickListener {
    private CourseSortFragment fragment;

    DescriptionClickListener(CourseSortFragment courseSortFragment) {
        this.fragment = courseSortFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showDescription(fragment.category.getDescription());
    }
}
