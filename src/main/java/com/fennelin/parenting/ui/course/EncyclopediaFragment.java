/*
 * Shows a list of Sign items from the divination URL under a header titled with the user's name
 * plus "的百科" ("'s encyclopedia"), with a share button. showItems(null) starts a load: on page 1 it
 * shows the disk cache, and on a first load it calls requestData. showItems(list) stores a server
 * result. requestData sends one request at a time, guarded by canLoad. Its response goes through
 * ListResponseCallback to handler39, and ListResponseRunnable hands it back to showItems. The
 * refresh, retry and share listener classes read and write pageIndex, firstLoad, canLoad and items
 * directly.
 */
package com.fennelin.parenting.ui.course;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.DiskCache;
import com.fennelin.parenting.data.api.ApiConstants;
import com.fennelin.parenting.data.api.ApiResultParser;
import com.fennelin.parenting.data.bean.Sign;
import com.fennelin.parenting.data.bean.User;
import com.fennelin.parenting.ui.adapter.SignListAdapter;
import com.fennelin.parenting.ui.widget.Header;
import com.fennelin.parenting.ui.widget.LoadingInfo;
import com.fennelin.parenting.ui.widget.list.XListView;
import com.fennelin.parenting.utils.UserUtil;
import com.talmeno.libs.http.HttpManager;
import com.talmeno.libs.http.HttpRequest;
import com.talmeno.libs.http.ResponseListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class EncyclopediaFragment extends BaseCourseFragment{

	public static final String TAG = MyCourseFragment2.class.getSimpleName();
	
	ImageView shadowView;
	XListView listView;
	/**
	 * Set false when a request is sent and true again only when ListResponseCallback gets a
	 * response while f() is true; if f() is false then, it stays false and blocks further loads.
	 */
	boolean canLoad = true;
	/**
	 * Page 1 replaces items and rewrites the cache; each higher page appends to items.
	 */
	int pageIndex = 1;
	/**
	 * Cleared by ListResponseCallback on every response, even one that is then dropped;
	 * showItems(null) sends a request only while it is true.
	 */
	boolean firstLoad = true;
	private SignListAdapter adapter = null;
	List<Sign> items = null;
	View headerView = null;
	
	@Override
	public void a(Bundle bundle) {
		super.a(bundle);
	}

	@Override
	public View onCreateView(LayoutInflater inflater) {
		headerView = inflater.inflate(R.layout.fragement_list_head, null);
		View view = headerView;
		listView = (XListView)view.findViewById(R.id.listView);
		shadowView = (ImageView)view.findViewById(R.id.imgShaw);
		
		listView.setHeaderDividersEnabled(false);
		listView.setDividerHeight(0);
		listView.setRefreshListener(listListener);
		listView.setLoadMoreEnabled(false);
		listView.setRefreshEnabled(false);
		adapter = new SignListAdapter(c());
		listView.setAdapter(adapter);
		bindLoadingInfo(view);
		setLoadingCallback(loadingListener);
		 
		header = (Header) headerView.findViewById(R.id.viewHeader);
		header.setBackIcon(R.drawable.btn_header_back_selector, new BackClickListener4(this));
		User user = UserUtil.getInstance().getUser();
		// getUser() must return a user here, and String.valueOf turns a null name into the text
		// "null".
		String title = new StringBuilder(String.valueOf(user.getName())).append("的百科").toString();
		header.setTitle(title);
		header.setRightButton1(R.drawable.btn_info_detail_share_selector, new ShareClickListener(this, title));
		return headerView;
	}

	@Override
	public void b(Bundle bundle) {
		super.b(bundle);
		// The first display shows cached items and, since firstLoad starts true, also sends a
		// request.
		showItems((List<Sign>)null);
	}

	@Override
	public void p() {
		super.p();
	}

	@Override
	public void s() {
		super.s();
	}

	@Override
	public void r() {
		super.r();
		adapter.initialize();
	}
	public final void requestData() {
		if (canLoad) {
			FragmentActivity activity = c();
			ResponseListener callback = requestCallback;
			HttpRequest request = new HttpRequest(ApiConstants.getDivinationUrl());
			request.setParser(new ApiResultParser(
					Sign.class, true));
			request.setListener(callback);
			HttpManager.getInstance(activity).execute(request);
			// The loading panel appears only on the first load of page 1 when nothing is listed,
			// so cached items stay visible while a reload runs.
			if (pageIndex == 1 && firstLoad && (items == null || items.size() <= 0)) {
				showLoadingInfo(0, listView);
			}
			String tag = TAG;
			canLoad = false;
			
		}
	}
	
	private ResponseListener requestCallback = new ListResponseCallback(this);

	private LoadingInfo.OnRetryListener loadingListener = new ListRetryListener(this);

	Handler handler39 = new Handler();

	void finishRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
		// "刚刚" means "just now".
		listView.setRefreshTime((new StringBuilder("刚刚")).toString());
	}
	
	private XListView.RefreshListener listListener = new ListPagingListener2(this);
	public final void showItems(List<Sign> list) {
		String tag8 = TAG;
		if(list == null) {
			String tag = TAG;
			String message = new StringBuilder("initData() homeRecommend==null, mIsFirstLoad:").append(firstLoad).toString();
			if (pageIndex == 1) {
				// Page 1 re-reads the disk cache, which may be null, and that value is handed to
				// the adapter as it is.
				items = (List)DiskCache.readCache(ApiConstants.getDivinationUrl());
			}
			// After the first response has cleared firstLoad, this path only shows the cache and
			// sends nothing.
			if(firstLoad) {
				requestData();
			}
			adapter.setSigns(items);
		} else {
			if(items == null)
				items = new ArrayList<Sign>();
			// The first page replaces the list and is saved under the URL key; if the save fails
			// the trace is printed and the list is still shown.
			if(pageIndex == 1) {
				items = list;
				try {
					DiskCache.writeCache(list, ApiConstants.getDivinationUrl());
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				items.addAll(list);
			}
			finishRefresh();
			showContent(listView);
			adapter.setSigns(items);
		}
	}
}
