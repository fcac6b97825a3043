/*
 * Handles the registered-tips cancel button by calling the listener's onConfirm, the same call the
 * OK button makes, then cancels the dialog.
 */
package com.fennelin.parenting.ui.dialog;

import android.view.View;

final class RegisteredCancelListener implements View.OnClickListener {
    private RegisteredTipsDialog dialog;

    RegisteredCancelListener(RegisteredTipsDialog dialog) {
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
