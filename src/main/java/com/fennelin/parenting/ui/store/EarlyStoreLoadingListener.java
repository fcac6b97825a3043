/*
 * Retry callback for the loading view; a retry does nothing.
 */
package com.fennelin.parenting.ui.store;

import com.fennelin.parenting.ui.widget.LoadingInfo;

final class EarlyStoreLoadingListener implements LoadingInfo.OnRetryListener {

    @Override
    public void onRetry() {
    }
}
