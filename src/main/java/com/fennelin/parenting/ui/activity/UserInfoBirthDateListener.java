/*
 * Receives the date from the UserInfoActivity birth date dialog and closes the dialog. For a
 * non-null date it stores the date on the user and shows it using the same pattern as onCreate and
 * refreshTypeViews.
 */
package com.fennelin.parenting.ui.activity;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.fennelin.parenting.ui.dialog.DateDialog;

final class UserInfoBirthDateListener implements DateDialog.OnDateSelectListener {

    private UserInfoActivity activity;

    UserInfoBirthDateListener(UserInfoActivity act) {
        this.activity = act;
    }

    @Override
    public final void onDateSet(Date date) {

        // The dialog is closed before the null check, so a null date still dismisses it and leaves
        // the user unchanged.
        activity.birthDateDialog.dismiss();
        if (date != null) {
            activity.user.setBirthDate(date);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
            String dateStr = sdf.format(date);
            activity.birthDateText.setText(dateStr);
        }
    }
}
