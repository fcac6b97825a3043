/*
 * Cancels the back-tips dialog on click and notifies no listener of its own.
 */
package com.fennelin.parenting.ui.dialog;

import android.view.View;

final class DialogCancelClickListener implements View.OnClickListener {
    private BackTipsDialog dialog;

    DialogCancelClickListener(BackTipsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.cancel();
    }
}
