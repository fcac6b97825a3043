/*
 * Cancels the option menu when the view it is attached to is clicked, and notifies no listener.
 */
package com.fennelin.parenting.ui.dialog;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

    private OptionDialog menu;

    CancelClickListener(OptionDialog menu) {
        this.menu = menu;
    }

    @Override
    public final void onClick(View v) {
        menu.cancel();
    }
}
