/*
 * Enables the reset-password submit button only when both password fields hold at least eight
 * characters and match exactly, and writes the same decision to the activity's ready flag.
 */
package com.fennelin.parenting.ui.activity.resetpwd;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 密码匹配校验
 */
final class PasswordMatchWatcher implements TextWatcher {

    private ResetPwd3Activity activity;

    PasswordMatchWatcher(ResetPwd3Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Ignores the edited text s and rereads both fields, so one watcher gives the same answer
        // whichever field changed; length > 7 means eight or more, so "abcd1234" typed in both
        // fields enables the button.
        if (activity.passwordInput.getText().length() > 7 && activity.confirmInput.getText().length() > 7) {
            String password = activity.passwordInput.getText().toString();
            String password2 = activity.confirmInput.getText().toString();

            if (password.equals(password2)) {
                activity.ready = true;
                activity.setButtonEnabled(true);
            } else {
                activity.ready = false;
                activity.setButtonEnabled(false);
            }
        } else {
            activity.ready = false;
            activity.setButtonEnabled(false);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
