/*
 * Checks the new password on submit: trimmed text shorter than 8 characters shows a toast,
 * otherwise submit runs with the code carried over from the code step. Only the first field is
 * measured here.
 */
package com.fennelin.parenting.ui.activity.resetpwd;

import android.view.View;
import android.widget.Toast;

import com.fennelin.parenting.R;

final class ResetPwd3ClickListener implements View.OnClickListener {

    private ResetPwd3Activity aty;

    ResetPwd3ClickListener(ResetPwd3Activity activity) {
        aty = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLogin:
                if (aty.passwordInput.getText().toString().trim().length() < 8) {
                    Toast.makeText(aty, "请输入大于8位数的密码", Toast.LENGTH_SHORT).show();
                } else {
                    aty.submit(aty.code);
                }
                break;
        }
    }
}
