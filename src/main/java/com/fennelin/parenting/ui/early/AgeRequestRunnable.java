/*
 * Builds and sends one page request for the fragment's list, reading page, pageSize, keyword and
 * the response listener from the fragment when it runs rather than when it is constructed.
 * EarlyListFragment.requestAges posts it to uiHandler, and the reply, parsed as ResourceItem, goes
 * to the fragment's ListResponseListener. It also clears canLoad, which that listener sets back
 * when a response arrives, and shows the loading view for an empty first page.
 */
package com.fennelin.parenting.ui.early;

import android.support.v4.app.FragmentActivity;

import com.fennelin.parenting.data.api.ApiConstants;
import com.fennelin.parenting.data.api.ApiResultParser;
import com.fennelin.parenting.data.bean.ResourceItem;
import com.talmeno.libs.http.HttpRequest;
import com.talmeno.libs.http.RequestManager;
import com.talmeno.libs.http.ResponseListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AgeRequestRunnable implements Runnable {

	private final Integer age;
	private EarlyListFragment fragment;

	public AgeRequestRunnable(EarlyListFragment earlyListFragment,
			Integer ageSectionType) {
		this.fragment = earlyListFragment;
		this.age = ageSectionType;
	}

	@Override
	public void run() {
		FragmentActivity activity = fragment.c();
		int page = fragment.page;
		int pageSize = fragment.pageSize;
		String ageSectionType = age == null ? null : age+"";
		String keyword = fragment.keyword;
		ResponseListener listener = fragment.responseListener;

		//编码
		String keywordString = null;
		try {
			keywordString = URLEncoder.encode(keyword, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// A null age is sent to the server as "0".
		if(ageSectionType==null||"".equals(ageSectionType.trim())){
			ageSectionType = "0";
		}
		HttpRequest request = new HttpRequest(ApiConstants.getEcdResourcesByAgeUrl(page, pageSize, ageSectionType	, keywordString));
		//解析数据类型
		request.setParser(new ApiResultParser(
				ResourceItem.class, false));
		request.setListener(listener);

		//发起网络请求
		RequestManager.getInstance(activity).addRequest(request);
		// Stays false until ListResponseListener restores it, so scroll refresh and load-more skip
		// new requests while this one is pending.
		fragment.canLoad = false;
		
		// 第一页未成功加载到数据时（缓存和网络），展示加载提示语
		if (fragment.page == 1
				&& (fragment.resources== null || fragment.resources
						.size() == 0)) {
			fragment.showLoadingInfo(0, fragment.listView);
		}
	}

}
