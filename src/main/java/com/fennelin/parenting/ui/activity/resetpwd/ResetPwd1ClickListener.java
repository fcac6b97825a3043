/*
 * Sends the code request on a click of the login button, ignoring clicks while an earlier request
 * is still in flight.
 */
package com.fennelin.parenting.ui.activity.resetpwd;

import android.view.View;

import com.fennelin.parenting.R;

final class ResetPwd1ClickListener implements View.OnClickListener {

    private ResetPwd1Activity aty;

    ResetPwd1ClickListener(ResetPwd1Activity activity) {
        aty = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLogin:
                if (!aty.requesting) {
                    aty.requestCode();
                }
                break;
        }
    }

}
