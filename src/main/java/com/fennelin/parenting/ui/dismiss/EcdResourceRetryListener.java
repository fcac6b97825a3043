/*
 * Retries a failed resource detail load from the loading view by calling loadResource, which does
 * nothing while canLoad is false.
 */
package com.fennelin.parenting.ui.dismiss;

import com.fennelin.parenting.ui.widget.LoadingInfo;

final class EcdResourceRetryListener implements LoadingInfo.OnRetryListener {

    private EcdResourceDetailFragment fragment;

    EcdResourceRetryListener(EcdResourceDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.loadResource();
    }
}
