/*
 * Closes the reset-password screen when the view it is attached to is clicked, and does nothing
 * else.
 */
package com.fennelin.parenting.ui.activity.resetpwd;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    private ResetPwd3Activity activity;

    FinishClickListener(ResetPwd3Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
