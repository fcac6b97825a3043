/*
 * Applies one reply to SortListFragment on its uiHandler: code 1 with a non-empty list goes
 * through updateList and refreshes the list controls, code 2 shows a timeout toast, and any other
 * code shows a failure toast. Load-more stays on only after a reply of at least pageSize items.
 */
package com.fennelin.parenting.ui.early;

import android.widget.Toast;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.MyApiResult;

import java.util.List;

public class SortResponseRunnable implements Runnable {

	private SortResponseListener responseListener;
	private final Object response;
	private final int respCode;
	public SortResponseRunnable(
			SortResponseListener listResponseListener, int responseCode,
			Object response) {
		this.responseListener = listResponseListener;
		this.respCode = responseCode;
		this.response = response;
	}

	@Override
	public void run() {
		// 1：请求成功，2：请求超时
		if (respCode == 1 && response != null) {
			// The result is cast to a raw List and handed to updateList unchanged.
			List r = (List) ((MyApiResult) response).getResult();
			if (r != null && r.size() >0) {
				responseListener.fragment.updateList(r);
				responseListener.fragment.listView.stopRefresh();
				responseListener.fragment.listView.stopLoadMore();
				responseListener.fragment.listView.setRefreshTime("刚刚");
				responseListener.fragment.showContent(responseListener.fragment.listView);
				// Example: with pageSize 10, a reply of 10 keeps load-more on, while 7 marks the
				// last page and turns it off.
				if (r.size() < responseListener.fragment.pageSize) {
					responseListener.fragment.listView.setPullLoadEnable(false);
				} else {
					responseListener.fragment.listView.setPullLoadEnable(true);
				}
			} else {
				responseListener.fragment.listView.setPullLoadEnable(false);
				// 加载到数据为零时，第一页展示空页面
				if (responseListener.fragment.page == 1 && (responseListener.fragment.resources == null || responseListener.fragment.resources.size() == 0)) {
					responseListener.fragment.showLoadingMessage(0, responseListener.fragment.listView);
				}
			}
		} else if (respCode == 2) {
			// A timeout replaces the list with the loading view only when page 1 has nothing to
			// show.
			if (responseListener.fragment.page == 1
					&& (responseListener.fragment.resources == null || responseListener.fragment.resources.size() == 0)) {
				responseListener.fragment.showLoading(responseListener.fragment.listView);
			}
			Toast.makeText(responseListener.fragment.getActivity(), R.string.time_out, Toast.LENGTH_SHORT)
					.show();
			responseListener.fragment.listView.setPullLoadEnable(false);
		} else {
			if (responseListener.fragment.page == 1 && (responseListener.fragment.resources == null || 0 == responseListener.fragment.resources.size())) {
				responseListener.fragment.showLoading(responseListener.fragment.listView);
			}
			Toast.makeText(responseListener.fragment.getActivity(), R.string.request_fail, Toast.LENGTH_SHORT)
					.show();
			responseListener.fragment.listView.setPullLoadEnable(false);
		}
	}

}
