/*
 * Retry action for the loading view. Without a network it shows the no-network tips bound to the
 * fragment and its list; with one it resets to page 1 and reloads the way a pull refresh does.
 */
package com.fennelin.parenting.ui.course;

import com.fennelin.parenting.ui.dialog.NetTipsDialog;
import com.fennelin.parenting.ui.widget.LoadingInfo;
import com.fennelin.parenting.utils.CommonUtils;
import com.fennelin.parenting.utils.TipsUtil;

final class RetryListener implements LoadingInfo.OnRetryListener {
    private MyCourseFragment2 fragment;

    RetryListener(MyCourseFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        // 判断网络是否可用
        if (!CommonUtils.isHasNetwork(fragment.c())) {
            // 网络不可用
            NetTipsDialog.NetTipsHelper helper = new NetTipsDialog.NetTipsHelper();
            helper.bind(fragment, fragment.listView);
            TipsUtil.getInstance().notNetTips(fragment.c(), helper);
        } else {
            // 重新请求
            fragment.page = 1;
            // isFirstLoad must be true, or showCourses(null) would only redisplay the cache
            // without sending a request.
            fragment.isFirstLoad = true;
            fragment.showCourses(null);
        }
    }
}
