/*
 * Handles the no-network dialog's cancel button: it passes false to the dialog's NetTipsHelper if
 * one is set, then cancels the dialog.
 */
package com.fennelin.parenting.ui.dialog;

import android.view.View;

final class NetTipsCancelListener implements View.OnClickListener {
    private NetTipsDialog dialog;

    NetTipsCancelListener(NetTipsDialog dialog) {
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
