/*
 * Handles the album dialog's OK button by reporting true to the confirm callback, when one is set,
 * and then cancelling the dialog; the callback runs before the dialog closes.
 */
package com.fennelin.parenting.ui.dialog;

import android.view.View;

final class AlbumOkListener implements View.OnClickListener {
    private AlbumDialog dialog = null;
    
    AlbumOkListener(AlbumDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        if (this.dialog.callback != null) {
            this.dialog.callback.onResult(true);
        }
        this.dialog.cancel();
    }
}
