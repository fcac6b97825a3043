/*
 * A retry tap on the loading view sets needReload and sends the category request again. The flag
 * is cleared when the pager next builds a tab.
 */
package com.fennelin.parenting.ui.early;

import android.util.Log;

import com.fennelin.parenting.ui.widget.LoadingInfo;

final class LoadingRetryListener implements LoadingInfo.OnRetryListener {
    private EarlyEducationFragment owner;

    LoadingRetryListener(EarlyEducationFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onRetry() {
        Log.i(EarlyEducationFragment.TAG, "onClick");
        owner.needReload = true;
        owner.loadCategories();
    }
}
