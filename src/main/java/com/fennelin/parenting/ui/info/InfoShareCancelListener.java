/*
 * Cancel button in the share popup. Dismissing the popup triggers the dismiss listener, which
 * clears sharePopup and hides the shadow.
 */
package com.fennelin.parenting.ui.info;

import android.view.View;

final class InfoShareCancelListener
    implements View.OnClickListener {

    private InfoDetailFragment owner;

    InfoShareCancelListener(InfoDetailFragment infodetailfragment) {
        super();
        owner = infodetailfragment;
    }

    @Override
    public final void onClick(View view) {
        owner.sharePopup.dismiss();
    }
}
