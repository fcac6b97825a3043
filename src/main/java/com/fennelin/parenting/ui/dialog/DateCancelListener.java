/*
 * Handles the date dialog's cancel button by passing null to the date listener. It does not close
 * the dialog, and it uses the listener without a null check, so setListener must have been called
 * first.
 */
package com.fennelin.parenting.ui.dialog;

import android.view.View;

final class DateCancelListener implements View.OnClickListener {
    private DateDialog dialog;
    
    DateCancelListener(DateDialog dialog) {
         this.dialog = dialog;
    }
    
    @Override
    public void onClick(View view) {
        dialog.listener.onDateSet(null);
    }
}
