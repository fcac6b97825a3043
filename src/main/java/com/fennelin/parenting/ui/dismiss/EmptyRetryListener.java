/*
 * A retry callback that does nothing when the loading view's retry is triggered.
 */
package com.fennelin.parenting.ui.dismiss;

import com.fennelin.parenting.ui.widget.LoadingInfo;

final class EmptyRetryListener implements LoadingInfo.OnRetryListener {

    @Override
    public void onRetry() {
    }
}
