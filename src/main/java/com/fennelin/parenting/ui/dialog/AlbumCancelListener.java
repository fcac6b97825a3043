/*
 * Handles the album dialog's cancel button by reporting false to the dialog's confirm callback,
 * when one is set, and then cancelling the dialog.
 */
package com.fennelin.parenting.ui.dialog;

import android.view.View;

final class AlbumCancelListener implements View.OnClickListener {
    private AlbumDialog dialog = null;
    
    AlbumCancelListener(AlbumDialog dialog) {
       this.dialog = dialog; 
    }
    
	@Override
	public void onClick(View v) {
		if (this.dialog.callback != null) {
		    this.dialog.callback.onResult(false);
		}
		this.dialog.cancel();
	}
}
