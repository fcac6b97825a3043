/*
 * Network callback for SortListFragment that clears needRequest, restores canLoad and posts the
 * reply to SortResponseRunnable on uiHandler.
 */
package com.fennelin.parenting.ui.early;

import com.talmeno.libs.http.ResponseListener;

public class SortResponseListener implements ResponseListener {

	final SortListFragment fragment;

	public SortResponseListener(SortListFragment sortListFragment) {
		this.fragment = sortListFragment;
	}

	@Override
	public void onResponse(String url, int responseCode, final Object response,
			final int source) {
		// Cleared before the early return, so a dropped reply still stops updateList from
		// requesting again.
		fragment.needRequest = false;
		//如果请求回后，当前fragment已经销毁，则直接返回
		if (!fragment.f()) {
			return;
		}
		//标识数据已经返回，可以再次加载
		fragment.canLoad = true;
		fragment.uiHandler.post(new SortResponseRunnable(this,
				responseCode, response));
	}
}
