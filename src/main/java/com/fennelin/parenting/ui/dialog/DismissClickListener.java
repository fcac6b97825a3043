/*
 * Closes a MessageDialog when clicked; setRightButton installs it when no listener is given, so
 * that button then only dismisses.
 */
package com.fennelin.parenting.ui.dialog;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    private MessageDialog dialog = null;
    
    DismissClickListener(MessageDialog dialog) {
        this.dialog = dialog;
    }
    
	@Override
	public void onClick(View v) {
	    this.dialog.dismiss();
	}
}
