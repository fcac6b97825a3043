/*
 * Retry button handler for LoadingInfo. When a retry callback is registered, it hides the
 * no-network view, shows the loading indicator and then calls the callback. With no callback set,
 * a click does nothing.
 */
package com.fennelin.parenting.ui.widget;

import android.view.View;

final class LoadingRetryListener implements View.OnClickListener {
    private LoadingInfo loadingInfo;

    LoadingRetryListener(LoadingInfo loadingInfo) {
        this.loadingInfo = loadingInfo;
    }

    @Override
    public final void onClick(View v) {
        if (loadingInfo.retryListener != null) {
            loadingInfo.noNetworkView.setVisibility(View.GONE);
            loadingInfo.showLoading(View.VISIBLE);
            loadingInfo.retryListener.onRetry();
        }
    }
}
