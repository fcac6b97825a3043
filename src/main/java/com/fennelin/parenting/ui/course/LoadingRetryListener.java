/*
 * Handles the retry action of the loading view: without a network it shows the no-network tips and
 * stops; otherwise it reloads from the first page.
 */
package com.fennelin.parenting.ui.course;

import com.fennelin.parenting.ui.dialog.NetTipsDialog;
import com.fennelin.parenting.ui.widget.LoadingInfo;
import com.fennelin.parenting.utils.CommonUtils;
import com.fennelin.parenting.utils.TipsUtil;

final class LoadingRetryListener implements LoadingInfo.OnRetryListener {
	private CourseListFragment fragment;
	LoadingRetryListener(CourseListFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public final void onRetry() {
		if(!CommonUtils.isHasNetwork(fragment.c())){
			NetTipsDialog.NetTipsHelper netTipsListener = new NetTipsDialog.NetTipsHelper();
			netTipsListener.bind(fragment, fragment.listView);
			TipsUtil.getInstance().notNetTips(fragment.c(), netTipsListener);
			return;
		}
		// reloadData resets to page 1, but its request is still skipped if one is already pending.
		fragment.reloadData();
	}
}
