/*
 * Retry action for ClassInfoFragment's loading view: with no network it shows the no-network tips
 * bound to the fragment and its list and returns, otherwise it calls refreshCourse, the same call
 * PagingListener makes on refresh, but without the needsRefresh check.
 */
package com.fennelin.parenting.ui.course;

import com.fennelin.parenting.ui.dialog.NetTipsDialog;
import com.fennelin.parenting.ui.widget.LoadingInfo;
import com.fennelin.parenting.utils.CommonUtils;
import com.fennelin.parenting.utils.TipsUtil;

final class RetryNetListener implements LoadingInfo.OnRetryListener {
    private ClassInfoFragment fragment;

    RetryNetListener( ClassInfoFragment paramClassInfoFragment) {
        this.fragment = paramClassInfoFragment;
    }

    @Override
    public final void onRetry() {
        if (!CommonUtils.isHasNetwork(fragment.c())) {
            NetTipsDialog.NetTipsHelper helper = new NetTipsDialog.NetTipsHelper();
            helper.bind(this.fragment, this.fragment.listView);
            TipsUtil.getInstance().notNetTips(this.fragment.c(), helper);
            return;
        }
        this.fragment.refreshCourse();
    }
}
