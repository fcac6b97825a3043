/*
 * Handles the retry button of NewCourseFragment's loading view. Without a network it shows the
 * no-network tips bound to the fragment and its list; otherwise it reloads through refreshCourses.
 */
package com.fennelin.parenting.ui.course2;

import com.fennelin.parenting.ui.dialog.NetTipsDialog;
import com.fennelin.parenting.ui.widget.LoadingInfo;
import com.fennelin.parenting.utils.CommonUtils;
import com.fennelin.parenting.utils.TipsUtil;

final class CourseListRetryHandler implements LoadingInfo.OnRetryListener {
	private NewCourseFragment fragment;

	CourseListRetryHandler(NewCourseFragment newCourseFragment) {
		fragment = newCourseFragment;
	}

	@Override
	public final void onRetry() {
		if(!CommonUtils.isHasNetwork(fragment.c())){
			NetTipsDialog.NetTipsHelper tipsHelper = new NetTipsDialog.NetTipsHelper();
			tipsHelper.bind(fragment, fragment.listView);
			TipsUtil.getInstance().notNetTips(fragment.c(), tipsHelper);
		}else{
			NewCourseFragment.refreshCourses(fragment);
		}
	}
}
