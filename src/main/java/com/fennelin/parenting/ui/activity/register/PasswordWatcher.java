/*
 * Re-checks both password fields of the registration screen after every edit and stores the
 * outcome in the activity's valid flag, keeping the submit button in step with it.
 */
package com.fennelin.parenting.ui.activity.register;

import android.text.Editable;
import android.text.TextWatcher;

final class PasswordWatcher implements TextWatcher {

    private Register3Activity mActivity;

    PasswordWatcher(Register3Activity activity) {
        mActivity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Both fields need at least 8 characters (more than 7) and must match exactly, untrimmed;
        // "abcd1234" in both enables submit, while "abc1234" in both does not.
        if (mActivity.pwdEdit.getText().length() > 7 && mActivity.pwdConfirmEdit.getText().length() > 7) {
            if (mActivity.pwdEdit.getText().toString().equals(mActivity.pwdConfirmEdit.getText().toString())) {
                mActivity.valid = true;
                mActivity.updateSubmitButton(true);
            } else {
                mActivity.valid = false;
                mActivity.updateSubmitButton(false);
            }
        } else {
            mActivity.valid = false;
            mActivity.updateSubmitButton(false);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
