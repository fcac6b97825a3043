/*
 * Shows a long toast with a cancellation message over the reset-password screen when the dialog
 * this listener is registered on gets cancelled.
 */
package com.fennelin.parenting.ui.activity.resetpwd;

import android.content.DialogInterface;
import android.widget.Toast;

final class CancelToastListener implements DialogInterface.OnCancelListener {
    private ResetPwd3Activity activity;

    CancelToastListener(ResetPwd3Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        Toast.makeText(this.activity, "操作取消", Toast.LENGTH_LONG).show();
    }
}
