/*
 * Shows course categories for the chosen age section in a grid, with an age-picker label and a
 * search box. b() takes the section from the user profile on first load, then applyAgeMap gets the
 * age map and calls showCourseCategories. That shows cached page-1 categories and calls
 * requestCourses when needed. Replies return through task classes posted to mainHandler, and the
 * loading flag stops a second request before the first reply is applied.
 */
package com.fennelin.parenting.ui.course2;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.DiskCache;
import com.fennelin.parenting.data.api.ApiConstants;
import com.fennelin.parenting.data.api.ApiRequests;
import com.fennelin.parenting.data.api.ApiResultParser;
import com.fennelin.parenting.data.bean.CourseCategory;
import com.fennelin.parenting.data.bean.User;
import com.fennelin.parenting.ui.adapter.CategoryAdapter;
import com.fennelin.parenting.ui.dialog.AgeDialog;
import com.fennelin.parenting.ui.widget.LoadingInfo;
import com.fennelin.parenting.ui.widget.SearchView;
import com.fennelin.parenting.utils.UserUtil;
import com.talmeno.libs.http.HttpManager;
import com.talmeno.libs.http.HttpRequest;
import com.talmeno.libs.http.ResponseListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FindFragment extends AgeMapFragment {
	private static String TAG = FindFragment.class.getName();

	AgeDialog ageDialog;

	private CategoryAdapter adapter;

	TextView ageText;

	/**
	 * Categories on screen; null means none loaded, and AgeItemClickListener nulls it to force a
	 * fresh list.
	 */
	List<CourseCategory> courseCategories;

	private ResponseListener courseResponse = new CategoryListResponse(this);

	Handler mainHandler = new Handler();

	/**
	 * Page 1 replaces and caches the list; higher pages are appended.
	 */
	int page = 1;

	SearchView searchView;

	GridView gridView;

	/**
	 * Key for URLs and the age map; starts at 400 and takes the user's section on the first b()
	 * call with a signed-in user.
	 */
	int ageSection = 400;
	/**
	 * Set by requestCourses and cleared by CategoryListResultTask; while set, further requests are
	 * skipped.
	 */
	boolean loading = false;

	private boolean firstLoad = true;

	public FindFragment() {
		categoryListener = new CategoryItemClickListener(this);
		loadingListener = new LoadingRetryListener(this);
		new RefreshReceiver(this);

	}

	private AdapterView.OnItemClickListener categoryListener;

	private View.OnClickListener ageButtonListener = new AgeButtonClickListener(this);

	private LoadingInfo.OnRetryListener loadingListener;

	private ResponseListener ageMapResponse = new CategoryResponse(this);

	public AdapterView.OnItemClickListener sortItemListener = new AgeItemClickListener(this);

	@Override
	public final void a(Bundle savedInstanceState) {
		super.a(savedInstanceState);

	}

	@Override
	public final View onCreateView(LayoutInflater inflater) {
		View decorView = inflater.inflate(
				R.layout.fragment_find, null);
		gridView = (GridView) decorView.findViewById(R.id.gridview);
		ageText = (TextView) decorView.findViewById(R.id.tvAge);
		adapter = new CategoryAdapter(c());

		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(categoryListener);

		adapter.notifyDataSetChanged();

		ageText.setOnClickListener(ageButtonListener);

		bindLoadingInfo(decorView);
		setLoadingCallback(loadingListener);


		searchView = (SearchView) decorView.findViewById(R.id.viewSearch);
		searchView.setSearchListener(new SearchListener(this));

		return decorView;
	}

	@Override
	public final void b(Bundle savedInstanceState) {
		super.b(savedInstanceState);
		User user = UserUtil.getInstance().getUser();
		// Only the first such call overrides the section, so a section picked later survives
		// returning to the fragment.
		if ((user != null) && (firstLoad)) {
			this.ageSection = user.getAgeSectionType();
			this.firstLoad = false;
		}
		applyAgeMap(ageMap);
	}

	@Override
	public final void p() {
		super.p();
	}

	@Override
	public final void r() {
		super.r();
		InputMethodManager imm = (InputMethodManager) c().getSystemService("input_method");
		if ((imm.isActive()) && (imm != null) && (c().getCurrentFocus() != null))
			imm.hideSoftInputFromWindow(c().getCurrentFocus().getWindowToken(), 2);
	}

	@Override
	public final void s() {
		super.s();
	}

	public final void requestCourses() {
		if (!loading) {
			loading = true;
			// The loading view covers the grid only for an empty first page; otherwise old
			// categories stay visible.
			if(page==1&&(courseCategories==null||courseCategories.size()==0)){
				showLoadingInfo(0, gridView);
			}
			FragmentActivity activity = c();
			HttpRequest request = new HttpRequest(ApiConstants.getCourseCategoriesUrl(ageSection));
			request.setParser(new ApiResultParser(CourseCategory.class, true));
			request.setListener(courseResponse);
			HttpManager.getInstance(activity).execute(request);
		}
	}

	@SuppressWarnings("unchecked")
	public final void showCourseCategories(List<CourseCategory> categories) {
		if (gridView.getAdapter() == null){
			adapter = new CategoryAdapter(c());
			gridView.setAdapter(adapter);
		}
		// Null means reload: page 1 reads cached categories for the section, and a request is sent
		// unless one is running with categories on hand.
		if (categories == null) {
			if(page==1) courseCategories = (List<CourseCategory>) DiskCache.readCache(ApiConstants.getCourseCategoriesUrl(ageSection));
			if((loading)&&(courseCategories!=null&&courseCategories.size()!=0)){
				
			}else{
				requestCourses();
			}
			adapter.setCategories(courseCategories,ageSection);
			adapter.notifyDataSetChanged();
		} else {
			// An empty reply keeps what is shown and shows the retry view only when nothing is.
			if (categories.size() == 0) {
				if(courseCategories == null || courseCategories.size() == 0)
				showLoading(gridView);
				return;
			}
			if (categories == null) {
				categories = new ArrayList();  
			}
			if (page == 1) {
				this.courseCategories = categories;
				try {
					DiskCache.writeCache(categories, ApiConstants.getCourseCategoriesUrl(ageSection));
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				this.courseCategories.addAll(categories);
			}
			adapter.setCategories(courseCategories,ageSection);
			adapter.notifyDataSetChanged();
		}
	}


	public final void applyAgeMap(Map<Integer, String> map) {
		// With no map passed, the cache is tried first; only an empty cache asks the network, and
		// CategoryResultTask calls back here.
		if (map == null || map.size() == 0) {
			ageMap = (Map<Integer, String>) DiskCache.readCache(ApiConstants.getAgeSectionsUrl());
			if (ageMap == null) {
				ApiRequests.getAgeSections(c(), ageMapResponse);
				Log.i(TAG,ApiConstants.getAgeSectionsUrl());
			} else {
				showCourseCategories(courseCategories);
			}
		} else {
			ageMap = map;
			try {
				DiskCache.writeCache(ageMap, ApiConstants.getAgeSectionsUrl());
			} catch (IOException e) {
				e.printStackTrace();
			}
			showCourseCategories(courseCategories);
		}
		// Set only when a map is available; a pending request sets it later when the reply
		// re-enters this method.
		if(ageMap!=null)
			ageText.setText((CharSequence) ageMap.get(Integer.valueOf(ageSection)));
	}
	
}
