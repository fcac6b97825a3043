/*
 * On any broadcast, without reading the intent, returns the search to page 1 and calls loadData.
 * loadData sends only when no request is outstanding.
 */
package com.fennelin.parenting.ui.info;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ResetSearchReceiver extends BroadcastReceiver {
    private EcdSearchFragment fragment;
    ResetSearchReceiver(EcdSearchFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.page=1;
        fragment.loadData();
    }
}
