/*
 * Routes clicks on the code step: the code button requests a code again, and the login text opens
 * the login screen with a false flag.
 */
package com.fennelin.parenting.ui.activity.resetpwd;

import android.view.View;

import com.fennelin.parenting.R;
import com.fennelin.parenting.ui.activity.LoginActivity;

final class ResetPwd2ClickListener implements View.OnClickListener {

    private ResetPwd2Activity aty;

    ResetPwd2ClickListener(ResetPwd2Activity activity) {
        aty = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCode:
                aty.requestCode();
                break;

            case R.id.tvLogin:
                LoginActivity.start(aty, false);
                break;
        }
    }

}
