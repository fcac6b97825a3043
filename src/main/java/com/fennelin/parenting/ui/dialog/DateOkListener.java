/*
 * Handles the date dialog's OK button by copying the picker's year, month and day into the
 * dialog's shared calendar and passing the resulting Date to the listener. All other calendar
 * fields keep whatever they held from creation or from setDate. The dialog stays open, and the
 * listener must already be set because it is used without a check.
 */
package com.fennelin.parenting.ui.dialog;

import android.view.View;

import java.util.Calendar;

final class DateOkListener implements View.OnClickListener {
    private DateDialog dialog;
    
    DateOkListener(DateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // copy the picked date into the calendar
        dialog.calendar.set(Calendar.YEAR, dialog.datePicker.getYear());
        dialog.calendar.set(Calendar.MONTH, dialog.datePicker.getMonth());
        dialog.calendar.set(Calendar.DAY_OF_MONTH, dialog.datePicker.getDayOfMonth());
        dialog.listener.onDateSet(dialog.calendar.getTime());
    }
}
