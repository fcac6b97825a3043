/*
 * Share button in the detail header. Each click opens the share popup or, if it is already open,
 * closes it.
 */
package com.fennelin.parenting.ui.info;

import android.view.View;

final class InfoShareClickListener
    implements View.OnClickListener {

    private InfoDetailFragment owner;

    InfoShareClickListener(InfoDetailFragment infodetailfragment) {
        super();
        owner = infodetailfragment;
    }

    @Override
    public final void onClick(View view) {
        owner.toggleSharePopup();
    }
}
