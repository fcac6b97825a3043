/*
 * Click listener that finishes the SendPhotoActivity it was built with, whichever view was
 * clicked.
 */
package com.fennelin.parenting.ui.activity;

import android.view.View;

final class SendPhotoFinishListener implements View.OnClickListener {

    private SendPhotoActivity activity;

    SendPhotoFinishListener(SendPhotoActivity act) {
        this.activity = act;
    }

    @Override
    public final void onClick(View view) {

        activity.finish();
    }
}
