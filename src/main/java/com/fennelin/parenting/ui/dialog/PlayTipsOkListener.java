/*
 * Handles the play-tips dialog's OK button: it sends true to the dialog's confirm listener if one
 * is set, then cancels the dialog regardless.
 */
package com.fennelin.parenting.ui.dialog;

import android.view.View;

final class PlayTipsOkListener implements View.OnClickListener {
    private PlayTipsDialog dialog;

    PlayTipsOkListener(PlayTipsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (this.dialog.listener != null) {
            this.dialog.listener.onResult(true);
        }
        this.dialog.cancel();
    }
}
