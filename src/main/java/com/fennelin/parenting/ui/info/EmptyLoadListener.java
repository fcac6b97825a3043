/*
 * A retry listener whose onRetry does nothing when retry is requested.
 */
package com.fennelin.parenting.ui.info;

import com.fennelin.parenting.ui.widget.LoadingInfo;

final class EmptyLoadListener implements LoadingInfo.OnRetryListener
{
    @Override
    public final void onRetry()
    {
    }
}
