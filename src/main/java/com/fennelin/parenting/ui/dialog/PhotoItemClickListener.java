/*
 * Relays a tap on a photo-source row to the dialog's external item listener with the original
 * position and id, and does nothing when no listener is set.
 */
package com.fennelin.parenting.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

final class PhotoItemClickListener implements AdapterView.OnItemClickListener {
    private PhotoDialog dialog;
    
    PhotoItemClickListener(PhotoDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PhotoDialog photoDialog = (PhotoDialog) dialog;
        if (photoDialog.onItemClickListener != null) {
            photoDialog.onItemClickListener.onItemClick(parent, view, position, id);
        }
    }
}
