/*
 * Applies a sleep-timer pick: it stores the minutes for the tapped row, refreshes the list so the
 * icon moves, updates the shared timer and closes the dialog.
 */
package com.fennelin.parenting.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.fennelin.parenting.Fennelin;

final class SleepTimerItemClickListener implements AdapterView.OnItemClickListener {
    private SleepTimerDialog dialog;

    SleepTimerItemClickListener(SleepTimerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.selectedMinutes = SleepTimerDialog.timerValues[position];
        dialog.adapter.notifyDataSetChanged();
        // For example, row 3 gives 45 and calls setTimer(45); the last row gives -1, which cancels
        // the timer instead.
        if (dialog.selectedMinutes == -1) {
            Fennelin.getInstance().getSleepTimer().cancelTimer();
        } else {
            Fennelin.getInstance().getSleepTimer().setTimer(dialog.selectedMinutes);
        }
        dialog.cancel();
    }
}
