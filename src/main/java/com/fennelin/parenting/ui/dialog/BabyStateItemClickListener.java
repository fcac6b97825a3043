/*
 * Forwards a tap on a row to the dialog's external item listener with the original position and
 * id, and does nothing when no listener is set. It changes no selection state and does not close
 * the dialog.
 */
package com.fennelin.parenting.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

final class BabyStateItemClickListener implements AdapterView.OnItemClickListener {
    private BabyStateDialog dialog;
    
    BabyStateItemClickListener(BabyStateDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BabyStateDialog babyStateDialog = (BabyStateDialog) dialog;
        if (babyStateDialog.onItemClickListener != null) {
            babyStateDialog.onItemClickListener.onItemClick(parent, view, position, id);
        }
    }
}
