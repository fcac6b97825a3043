/*
 * Handles the confirm dialog's OK button: it reports true to the dialog's listener if one is set,
 * then cancels the dialog either way.
 */
package com.fennelin.parenting.ui.dialog;

import android.view.View;

final class ConfirmOkClickListener implements View.OnClickListener {
    private ConfirmDialog dialog;

    ConfirmOkClickListener(ConfirmDialog dialog) {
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
