/*
 * Click listener that passes any click on to the activity's sendPhotos method, which does the
 * actual sending.
 */
package com.fennelin.parenting.ui.activity;

import android.view.View;

final class SendPhotoSubmitListener implements View.OnClickListener {

    private SendPhotoActivity activity;

    SendPhotoSubmitListener(SendPhotoActivity act) {
        this.activity = act;
    }

    @Override
    public final void onClick(View view) {

    	activity.sendPhotos();

    }
}
