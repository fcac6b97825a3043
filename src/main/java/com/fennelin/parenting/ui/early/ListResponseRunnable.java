/*
 * Applies one server reply to EarlyListFragment on its uiHandler: code 1 with data merges items
 * through initData and updates the list controls, code 2 means a timeout and any other code a
 * failure, each shown as a toast. Load-more ends up enabled only after a reply of at least
 * pageSize items.
 */
package com.fennelin.parenting.ui.early;

import android.widget.Toast;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.MyApiResult;
import com.fennelin.parenting.data.bean.ResourceItem;

public class ListResponseRunnable implements Runnable {

	private ListResponseListener responseListener;
	private final Object response;
	private final int respCode;
	public ListResponseRunnable(
			ListResponseListener listResponseListener, int responseCode,
			Object response) {
		this.responseListener = listResponseListener;
		this.respCode = responseCode;
		this.response = response;
	}

	@Override
	public void run() {
		EarlyListFragment fragment = this.responseListener.fragment;
		// 1：请求成功，2：请求超时
		if (respCode == 1 && response != null) {
			// The result is cast to ResourceItem, matching the parser that AgeRequestRunnable
			// installs.
			ResourceItem r = (ResourceItem) ((MyApiResult) response).getResult();
			if (r != null && r.getEcdResources() != null
					&& r.getEcdResources().size() > 0) {
				fragment.initData(r.getEcdResources());
				fragment.listView.stopRefresh();
				fragment.listView.stopLoadMore();
				fragment.listView.setRefreshTime("刚刚");
				fragment.showContent(fragment.listView);
				// Example: with pageSize 30, a reply of 30 items keeps load-more on, while 12
				// items means there is no further page, so it is turned off.
				if (r.getEcdResources().size() < fragment.pageSize) {
					fragment.listView.setPullLoadEnable(false);
				} else {
					fragment.listView.setPullLoadEnable(true);
				}
			} else {
				fragment.listView.setPullLoadEnable(false);
				// 加载到数据为零时，第一页展示空页面
				if (fragment.page == 1 && (r == null || r.getEcdResources() == null
						|| r.getEcdResources().size() == 0)) {
					fragment.showLoadingMessage(0, fragment.listView);
				}
			}
		} else if (respCode == 2) {
			// The loading view replaces the list only when the first page has nothing to show;
			// otherwise rows already listed stay visible.
			if (fragment.page == 1
					&& (fragment.resources == null || 	fragment.resources.size() == 0)) {
				fragment.showLoading(fragment.listView);
			}
			Toast.makeText(fragment.getActivity(), R.string.time_out, Toast.LENGTH_SHORT)
					.show();
			fragment.listView.setPullLoadEnable(false);
		} else {
			if (fragment.page == 1
					&& (fragment.resources == null || 0 == fragment.resources.size())) {
				fragment.showLoading(fragment.listView);
			}
			Toast.makeText(fragment.getActivity(), R.string.request_fail, Toast.LENGTH_SHORT)
					.show();
			fragment.listView.setPullLoadEnable(false);
		}
	}

}
