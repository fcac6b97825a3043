/*
 * Handles the confirm dialog's cancel button: it reports false to the dialog's listener if one is
 * set, then cancels the dialog either way.
 */
package com.fennelin.parenting.ui.dialog;

import android.view.View;

final class ConfirmCancelClickListener implements View.OnClickListener {

    private ConfirmDialog dialog;

    ConfirmCancelClickListener(ConfirmDialog dialog) {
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
