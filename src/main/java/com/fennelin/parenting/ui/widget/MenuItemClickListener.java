/*
 * Click listener for one sort-menu item. It reports the item's index to the header's sort listener
 * if one is set, then closes the header's popup and shows the item's label as the sort text.
 */
package com.fennelin.parenting.ui.widget;

import android.view.View;

import com.fennelin.parenting.ui.widget.Header2.SortGridAdapter.GridItemHolder;

final class MenuItemClickListener implements View.OnClickListener {
    private GridItemHolder itemHolder;
    private final int itemIndex;
    private final String itemLabel;

    MenuItemClickListener(GridItemHolder itemHolder, int itemIndex, String itemLabel) {
        this.itemHolder = itemHolder;
        this.itemIndex = itemIndex;
        this.itemLabel = itemLabel;
    }

    @Override
    public final void onClick(View v) {
        if (itemHolder.adapter.header.sortListener != null)
            itemHolder.adapter.header.sortListener.onSelect(itemIndex);
        // The popup closes and the label changes whether or not a sort listener is registered.
        itemHolder.adapter.header.popupWindow.dismiss();
        itemHolder.adapter.header.sortText.setText(itemLabel);
    }
}
