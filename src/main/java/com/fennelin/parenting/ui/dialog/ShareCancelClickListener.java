/*
 * Handles the share sheet's cancel button: it closes the sheet first, then notifies the share
 * listener, if any, through onShareCancel.
 */
package com.fennelin.parenting.ui.dialog;

import android.view.View;

final class ShareCancelClickListener implements View.OnClickListener {
    private ShareDialog dialog;

    ShareCancelClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.cancel();
        if (dialog.listener != null) {
            dialog.listener.onShareCancel();
        }
    }
}
