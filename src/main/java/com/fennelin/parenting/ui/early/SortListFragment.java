/*
 * Fragment showing a paged resource list filtered by keyword, without age sections. loadData sends
 * the request, SortResponseListener and SortResponseRunnable bring the reply back on uiHandler,
 * and updateList merges it into resources and the adapter. canLoad blocks a second request until a
 * reply arrives, and SortScrollListener drives load-more.
 */
package com.fennelin.parenting.ui.early;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.api.ApiConstants;
import com.fennelin.parenting.data.DiskCache;
import com.fennelin.parenting.data.api.ApiResultParser;
import com.fennelin.parenting.data.bean.EcdResource;
import com.fennelin.parenting.data.bean.ResourceItem;
import com.fennelin.parenting.ui.adapter.SortListAdapter;
import com.fennelin.parenting.ui.course.BaseCourseFragment;
import com.fennelin.parenting.ui.widget.Header2;
import com.fennelin.parenting.ui.widget.LoadingInfo;
import com.fennelin.parenting.ui.widget.list.XListView;
import com.talmeno.libs.http.HttpRequest;
import com.talmeno.libs.http.RequestManager;
import com.talmeno.libs.http.ResponseListener;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class SortListFragment extends BaseCourseFragment {

	XListView listView;
	private Header2 headerBar;
	private SortListAdapter adapter;

	boolean canLoad = true;
	int page = 1;
	/**
	 * Each page holds 10 items; a shorter reply ends load-more.
	 */
	int pageSize = 10;

	//是否需要向服务器请求
	boolean needRequest = true;

	private String keyword ;
	List<EcdResource> resources;

	public SortListFragment() {
		// 该对象创建后未被保留
		new AgeChangeReceiver(this);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_info_sort, null);
		listView = (XListView) view.findViewById(R.id.listView);
		listView.setHeaderDividersEnabled(false);
		listView.setDividerHeight(0);
		listView.setRefreshListener(listScrollListener);
		// Both pull modes start off; SortResponseRunnable enables load-more after a full page.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		adapter = new SortListAdapter(getActivity());
		listView.setAdapter(adapter);
		bindLoadingInfo(view);
		setLoadingCallback(loadingListener);
		headerBar = (Header2) view.findViewById(R.id.viewHeader);
		headerBar.setBack("返回", new FinishClickListener(this));
		return view;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Shows the cached first page, then requests it while needRequest is true.
		updateList(null);
	}

	@Override
	public void onResume() {
		super.onResume();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/** 数据请求回调 */
	private ResponseListener responseListener = new SortResponseListener(this);

	/**
	 * Reply runnables posted here run on the looper of the thread that built the fragment.
	 */
	Handler uiHandler = new Handler();
	
	/** 空页面重试监听 */
	private LoadingInfo.OnRetryListener loadingListener = new EmptyRetryListener();

	/** listview 滑动监听 */
	private XListView.RefreshListener listScrollListener = new SortScrollListener(this);

	
	/**
	 * 从网络上加载数据
	 */
	public void loadData() {
		// canLoad is cleared first, so repeated calls made before the reply send one request;
		// SortResponseListener sets it back.
		if (canLoad) {
			canLoad = false;
			if (page ==1 && 
					(resources== null || resources.size() == 0)){
				showLoadingInfo(0, listView);
			}

			FragmentActivity activity = c();
			// Locals capture the fields at call time; for load-more, SortScrollListener has
			// already advanced page.
			int page = this.page;
			int pageSize = this.pageSize;
			String keyword = this.keyword;
			ResponseListener listener = responseListener;

			//编码
			String keywordString = null;
			try {
				keywordString = URLEncoder.encode(keyword, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			HttpRequest request = new HttpRequest(ApiConstants.getEcdResourcesUrl(page, pageSize, keywordString));
			//解析数据类型
			request.setParser(new ApiResultParser(
					EcdResource.class, true));
			request.setListener(listener);

			//发起网络请求
			RequestManager.getInstance(activity).addRequest(request);
		}
	}

	/**
	 * Handles three cases: a null list reads the page-1 cache and requests if needed; a non-empty
	 * list replaces resources and rewrites the cache on page 1, while later pages only append in
	 * memory; an empty list shows the loading view when nothing is listed. Example: pages 1 and 2
	 * of 10 each give 20 rows, but the cache is written only for page 1.
	 */
	public void updateList(List<EcdResource> list) {
		// Guards calls that arrive before the list view has an adapter.
		if (listView.getAdapter() == null) {
			adapter = new SortListAdapter(getActivity());
			listView.setAdapter(adapter);
		}

		if (list == null) {
			if (page == 1) {
				resources = (List<EcdResource>) DiskCache.readCache(ApiConstants.getEcdResourcesUrl(page, pageSize, keyword));
			}
			if (needRequest) {
				loadData();
			}
			adapter.setResources(resources);
			adapter.notifyDataSetChanged();
		} else if (list.size() != 0) {
			if (resources == null) {
				resources = new ArrayList<EcdResource>();
			}
			if (page == 1) {
				resources = list;
				try {
					DiskCache.writeCache(resources, ApiConstants.getEcdResourcesUrl(page, pageSize, keyword));
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				resources.addAll(list);
			}
			adapter.setResources(resources);
			adapter.notifyDataSetChanged();
		} else {
			if (resources == null || resources.size() == 0) {
				showLoading(listView);
			}
		}
	}
}
