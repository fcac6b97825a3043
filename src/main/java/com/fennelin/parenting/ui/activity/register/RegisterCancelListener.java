/*
 * Shows a cancellation toast when the dialog it is attached to is cancelled, for example by the
 * back key; it does not stop any request.
 */
package com.fennelin.parenting.ui.activity.register;

import android.content.DialogInterface;
import android.widget.Toast;

final class RegisterCancelListener implements DialogInterface.OnCancelListener {

    private Register3Activity mActivity;

    RegisterCancelListener(Register3Activity activity) {
        mActivity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        Toast.makeText(mActivity, "操作取消", Toast.LENGTH_LONG).show();
    }

}
