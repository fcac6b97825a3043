/*
 * Retry callback with an empty body; retrying reloads nothing.
 */
package com.fennelin.parenting.ui.course2;

import com.fennelin.parenting.ui.widget.LoadingInfo;

final class EmptyLoadingListener implements LoadingInfo.OnRetryListener {
    @Override
    public void onRetry() {

    }
}
