/*
 * Dismiss callback for the header's sort popup. It hides the sort flag and sets the header's
 * popupWindow reference to null.
 */
package com.fennelin.parenting.ui.widget;

import android.view.View;
import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
    private Header2 header;

    PopupDismissListener(Header2 header) {
        this.header = header;
    }

    @Override
    public final void onDismiss() {
        header.sortFlag.setVisibility(View.INVISIBLE);
        header.popupWindow = null;
    }
}
