/*
 * Handles the login button of the login-tips dialog by starting the login screen, which happens
 * whether or not a listener is set.
 */
package com.fennelin.parenting.ui.dialog;

import android.view.View;

import com.fennelin.parenting.ui.activity.LoginActivity;

final class LoginClickListener implements View.OnClickListener {

    private LoginTipsDialog dialog;

    LoginClickListener(LoginTipsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Without a listener the dialog stays open.
        if (this.dialog.listener != null) {
            this.dialog.listener.onClick(v, false);
            dialog.cancel();
        }
        LoginActivity.start(this.dialog.getContext(), false);
    }
}
