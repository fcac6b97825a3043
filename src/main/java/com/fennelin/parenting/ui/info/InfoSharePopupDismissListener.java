/*
 * Runs whenever the share popup closes. Nulling sharePopup lets the next toggle build a new popup,
 * and setVisibility(8), View.GONE, hides the shadow.
 */
package com.fennelin.parenting.ui.info;

import android.widget.PopupWindow;

final class InfoSharePopupDismissListener
    implements PopupWindow.OnDismissListener {

    private InfoDetailFragment owner;

    InfoSharePopupDismissListener(InfoDetailFragment infodetailfragment) {
        super();
        owner = infodetailfragment;
    }

    @Override
    public final void onDismiss() {
        owner.sharePopup = null;
        owner.shadowImage.setVisibility(8);
    }
}
