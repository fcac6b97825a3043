/*
 * Click listener that sends every click on its view to the header's sort menu toggle.
 */
package com.fennelin.parenting.ui.widget;

import android.view.View;

final class HeaderClickListener implements View.OnClickListener {
private Header2 header;

HeaderClickListener(Header2 header) {
    this.header = header;
}

@Override
public final void onClick(View v) {
    header.toggleSortMenu();
}
}
