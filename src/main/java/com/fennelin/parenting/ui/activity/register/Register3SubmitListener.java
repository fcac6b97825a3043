/*
 * Validates the two password fields on a click of the submit button, then starts registration with
 * the stored username and code unless a request is already in flight.
 */
package com.fennelin.parenting.ui.activity.register;

import android.view.View;
import android.widget.Toast;

import com.fennelin.parenting.R;

final class Register3SubmitListener implements View.OnClickListener {

    private Register3Activity mActivity;

    Register3SubmitListener(Register3Activity activity) {
        mActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        final Register3Activity aty = mActivity;
        switch (v.getId()) {
            case R.id.btnLogin:
                // Mismatch is checked before length, so two different short passwords get the
                // mismatch message.
                if (!aty.pwdEdit.getText().toString().equals(aty.pwdConfirmEdit.getText().toString())) {
                    Toast.makeText(mActivity, "前后两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                } else if (aty.pwdEdit.getText().length() < 8 || aty.pwdConfirmEdit.getText().length() < 8) {
                    Toast.makeText(mActivity, "请输入大于8位数的密码", Toast.LENGTH_SHORT).show();
                } else {
                    // The sent password is trimmed, while the length check above counts untrimmed
                    // characters.
                    String password = aty.pwdEdit.getText().toString().trim();
                    if (!aty.requesting) {
                        aty.register(aty.username, password, aty.code);
                    }
                }
                break;
        }
    }

}
