/*
 * Records the tapped row's key as the dialog's selection and forwards it to the dialog's external
 * item listener. It then redraws the list so the check mark moves.
 */
package com.fennelin.parenting.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

final class AgeItemClickListener implements AdapterView.OnItemClickListener {
    private AgeDialog dialog = null;
    
    AgeItemClickListener(AgeDialog dialog) {
        this.dialog = dialog; 
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AgeDialog ageDialog = (AgeDialog) dialog;
        // Rows map to keys through the sorted values array, so with keys 5, 10, 20 tapping row 1
        // stores 10.
        ageDialog.selectedValue = ageDialog.values[position];
        if (ageDialog.onItemClickListener != null) {
            // The third argument carries the selected key, not the row position, so in the example
            // above the receiver gets 10. The redraw that follows happens only when a listener is
            // set.
            ageDialog.onItemClickListener.onItemClick(parent, view, ageDialog.selectedValue, id);
            ageDialog.adapter.notifyDataSetChanged();
        }
    }
}
