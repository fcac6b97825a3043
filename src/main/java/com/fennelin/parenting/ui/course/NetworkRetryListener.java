/*
 * Retry action for the loading view. Without a network it shows the no-network tips bound to the
 * list; otherwise it restarts loading like a pull-to-refresh.
 */
package com.fennelin.parenting.ui.course;

import com.fennelin.parenting.data.bean.Course;
import com.fennelin.parenting.ui.dialog.NetTipsDialog;
import com.fennelin.parenting.ui.widget.LoadingInfo;
import com.fennelin.parenting.utils.CommonUtils;
import com.fennelin.parenting.utils.TipsUtil;

final class NetworkRetryListener implements LoadingInfo.OnRetryListener {
	private MyCourseFragment fragment;

	NetworkRetryListener(MyCourseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRetry() {
		if (!CommonUtils.isHasNetwork(fragment.getActivity())) {
			NetTipsDialog.NetTipsHelper tipsHelper = new NetTipsDialog.NetTipsHelper();
			tipsHelper.bind(this.fragment, this.fragment.listView);
			TipsUtil.getInstance().notNetTips(this.fragment.getActivity(), tipsHelper);
			return;
		}
		// Page 1 with firstLoad set makes updateCourse(null) read the cache and request the course
		// again.
		this.fragment.page = 1;
		this.fragment.firstLoad = true;
		this.fragment.updateCourse((Course) null);
	}
}
