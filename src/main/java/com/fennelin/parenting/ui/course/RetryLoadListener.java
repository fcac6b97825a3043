/*
 * Retry action for CollectCourseFragment's loading view. With no network it shows the no-network
 * tips bound to the fragment and its list and stops; otherwise it resets to page one with
 * isFirstLoad set, so showCourses(null) reshows the cache and requests page one again.
 */
package com.fennelin.parenting.ui.course;

import com.fennelin.parenting.ui.dialog.NetTipsDialog;
import com.fennelin.parenting.ui.widget.LoadingInfo;
import com.fennelin.parenting.utils.CommonUtils;
import com.fennelin.parenting.utils.TipsUtil;

final class RetryLoadListener implements LoadingInfo.OnRetryListener {
    private CollectCourseFragment fragment;

    RetryLoadListener( CollectCourseFragment paramCollectCourseFragment) {
        this.fragment = paramCollectCourseFragment;
    }

    @Override
    public final void onRetry() {
        if (!CommonUtils.isHasNetwork(fragment.c())) {
            NetTipsDialog.NetTipsHelper tipsHelper = new NetTipsDialog.NetTipsHelper();
            tipsHelper.bind(fragment, fragment.listView);
            TipsUtil.getInstance().notNetTips(fragment.c(), tipsHelper);
            return;
        }
        this.fragment.pageIndex = 1;
        this.fragment.isFirstLoad = true;
        this.fragment.showCourses(null);
    }
}
