/*
 * On popup dismissal, clears the fragment's popup reference so the next showDescription builds a
 * fresh one, and hides the shadow overlay.
 */
package com.fennelin.parenting.ui.course2;

import android.view.View;
import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
    private CourseSortFragment fragment;

    PopupDismissListener(CourseSortFragment courseSortFragment) {
        this.fragment = courseSortFragment;
    }

    @Override
    public void onDismiss() {
        fragment.descriptionPopup = null;
        fragment.shadowView.setVisibility(View.GONE);
    }
}
