/*
 * Retry listener for the loading view that ignores every retry.
 */
package com.fennelin.parenting.ui.info;

import com.fennelin.parenting.ui.widget.LoadingInfo;

final class EmptyLoadingListener implements LoadingInfo.OnRetryListener {
    @Override
    public void onRetry() {
        //do nothing
    }
}
