/*
 * Click listener that finishes its TestifiedActivity on any click, regardless of which view was
 * the source.
 */
package com.fennelin.parenting.ui.activity;

import android.view.View;

final class TestifiedFinishListener implements View.OnClickListener {

    private TestifiedActivity activity;

    TestifiedFinishListener(TestifiedActivity act) {
        this.activity = act;
    }

    @Override
    public final void onClick(View view) {

    	activity.finish();

    }
}
