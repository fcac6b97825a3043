/*
 * Sets the owning list's page back to 1 and then reloads its data each time the registered
 * broadcast arrives, so paging starts over from the first page.
 */
package com.fennelin.parenting.ui.early;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AgeChangeReceiver extends BroadcastReceiver {
    private SortListFragment owner;
    AgeChangeReceiver(SortListFragment owner) {
        this.owner = owner;
    }
    public final void onReceive(Context context, Intent intent) {
        this.owner.page = 1;
        this.owner.loadData();
    }
}
