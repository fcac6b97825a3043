/*
 * Retry action for EarlyListFragment's empty-page view: without a network connection it shows the
 * no-network tip bound to the list, otherwise it restarts loading from page 1.
 */
package com.fennelin.parenting.ui.early;

import com.fennelin.parenting.ui.dialog.NetTipsDialog;
import com.fennelin.parenting.ui.widget.LoadingInfo;
import com.fennelin.parenting.utils.CommonUtils;
import com.fennelin.parenting.utils.TipsUtil;

public class ListRetryListener implements LoadingInfo.OnRetryListener {
	private EarlyListFragment fragment;
	
	public ListRetryListener(EarlyListFragment earlyListFragment) {
		this.fragment = earlyListFragment;
	}

	@Override
	public void onRetry() {
		final boolean isHasNetwork = CommonUtils
				.isHasNetwork(fragment.getActivity());
		if (!isHasNetwork) {
			NetTipsDialog.NetTipsHelper helper = new NetTipsDialog.NetTipsHelper();
			helper.bind(fragment, fragment.listView);
			TipsUtil.getInstance().notNetTips(fragment.getActivity(), helper);
		} else {
			// needRequest is set again so later initData(null) calls also request.
			fragment.needRequest = true;
			fragment.page = 1;
			fragment.requestAges(fragment.ageSectionType);
		}
	}
	
}
