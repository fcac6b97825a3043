/*
 * Handles the play-tips dialog's cancel button: it sends false to the dialog's confirm listener if
 * one is set, then cancels the dialog regardless.
 */
package com.fennelin.parenting.ui.dialog;

import android.view.View;

final class PlayTipsCancelListener implements View.OnClickListener {
    private PlayTipsDialog dialog;

    PlayTipsCancelListener(PlayTipsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (this.dialog.listener != null) {
            this.dialog.listener.onResult(false);
        }
        this.dialog.cancel();
    }
}
