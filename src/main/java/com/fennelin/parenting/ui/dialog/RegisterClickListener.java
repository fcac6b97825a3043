/*
 * Starts the first registration screen from the login-tips dialog's context, which must be an
 * Activity for the cast to succeed.
 */
package com.fennelin.parenting.ui.dialog;

import android.app.Activity;
import android.view.View;

import com.fennelin.parenting.ui.activity.register.Register1Activity;

final class RegisterClickListener implements View.OnClickListener {

    private LoginTipsDialog dialog;

    RegisterClickListener(LoginTipsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Only when a listener is set is the dialog closed, and that happens before the listener
        // is told true.
        if (this.dialog.listener != null) {
            dialog.cancel();
            this.dialog.listener.onClick(v, true);
        }
        Register1Activity.start((Activity)dialog.context);
    }
}
