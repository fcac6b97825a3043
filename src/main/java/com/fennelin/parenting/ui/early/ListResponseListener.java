/*
 * Network callback for EarlyListFragment that clears needRequest, restores canLoad and hands the
 * reply to ListResponseRunnable on the fragment's uiHandler.
 */
package com.fennelin.parenting.ui.early;

import com.talmeno.libs.http.ResponseListener;

public class ListResponseListener implements ResponseListener {

	final EarlyListFragment fragment;

	public ListResponseListener(EarlyListFragment earlyListFragment) {
		fragment = earlyListFragment;
	}

	@Override
	public void onResponse(String url, int responseCode, final Object response,
			final int source) {
		// Cleared before the early return, so even a dropped reply stops initData from requesting
		// again.
		fragment.needRequest = false;
		//如果请求回后，当前fragment已经销毁，则直接返回
		if (!fragment.f()) {
			return;
		}
		//标识数据已经返回，可以再次加载
		fragment.canLoad = true;
		fragment.uiHandler.post(new ListResponseRunnable(this,
				responseCode, response));
	}
}
