/*
 * Handles the registered-tips OK button: it calls the listener's onConfirm with the clicked view
 * if a listener is set, then cancels the dialog.
 */
package com.fennelin.parenting.ui.dialog;

import android.view.View;

final class RegisteredOkListener implements View.OnClickListener {
    private RegisteredTipsDialog dialog;

    RegisteredOkListener(RegisteredTipsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (this.dialog.listener != null) {
            this.dialog.listener.onConfirm(v);
        }
        this.dialog.cancel();
    }
}
