/*
 * Retry callback bound in InfoDetailFragment.onCreateView. It calls loadDetail, which does nothing
 * while canLoad is false, so repeated retries send no duplicate request.
 */
package com.fennelin.parenting.ui.info;

import com.fennelin.parenting.ui.widget.LoadingInfo;

final class InfoDetailReloadListener implements LoadingInfo.OnRetryListener
{
    private InfoDetailFragment owner;

    InfoDetailReloadListener(InfoDetailFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public final void onRetry()
    {
        owner.loadDetail();
    }
}
