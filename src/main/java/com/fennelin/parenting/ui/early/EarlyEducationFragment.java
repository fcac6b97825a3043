/*
 * Shows one named course category as swipeable tabs, with one list fragment per subcategory and an
 * age dropdown in the header. loadCategories sends the URL-encoded category name to the server,
 * and CategoryResponseTask then stores subCategories and rebuilds the pager. It also fills two
 * maps keyed by tab position: ageSectionTypes holds each tab's map from age key to label, and
 * ageSelections holds each tab's current age key. Page changes and dropdown picks update
 * currentPosition and ageSelections, and CategoryPagerAdapter reads both when it builds each tab's
 * fragment.
 */
package com.fennelin.parenting.ui.early;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.api.ApiConstants;
import com.fennelin.parenting.data.api.ApiResultParser;
import com.fennelin.parenting.data.bean.EcdCategory;
import com.fennelin.parenting.ui.course.BaseCourseFragment;
import com.fennelin.parenting.ui.widget.Header2;
import com.fennelin.parenting.ui.widget.LoadingInfo;
import com.talmeno.libs.http.HttpRequest;
import com.talmeno.libs.http.RequestManager;
import com.talmeno.libs.http.ResponseListener;
import com.viewpagerindicator.SlidingTabPageIndicator;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 早教启蒙
 */
public class EarlyEducationFragment extends BaseCourseFragment {

	/**
	 * The header with the back button and the age dropdown. The listeners in this package use it
	 * directly.
	 */
	Header2 header3;
	ViewPager viewPager;
	SlidingTabPageIndicator tabIndicator;
	/**
	 * Set to true by a retry and set back to false each time the pager builds a tab fragment.
	 */
	public boolean needReload;

    static final String TAG = EarlyEducationFragment.class.getName();
	/**
	 * Set before the view and the first load, because it serves both as the header title and as
	 * the request's categoryName parameter.
	 */
	private String categoryName = null;

	public final void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	/**
	 * Null until the first successful reply. getCount returns 0 until then.
	 */
	List<EcdCategory.SubCategory> subCategories = null;
    /**
     * Replaced by refreshPager on each reply. PageChangeListener also calls its getItem.
     */
    android.support.v4.app.FragmentPagerAdapter pagerAdapter;
	// 点选年龄的map
	public Map<Integer, Integer> ageSelections = new HashMap<>();
	// 所有年龄的map
	public Map<Integer, Map<Integer, String>> ageSectionTypes = new HashMap<>();
	private ResponseListener responseListener = new CategoryResponseListener(this);
	private LoadingInfo.OnRetryListener retryListener = new LoadingRetryListener(this);
	/**
	 * Index of the selected tab. PageChangeListener writes it and AgeSelectListener reads it.
	 */
	int currentPosition = 0;

	public static void noop() {
	}

	@Override
	public final void a(Bundle savedInstanceState) {
		super.a(savedInstanceState);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater) {
		View rootView = inflater.inflate(
					R.layout.fragment_early_comtainer, null);
        // A first adapter with no pages is attached so the indicator can bind before any data
        // arrives. refreshPager swaps in a new one later.
        pagerAdapter= new CategoryPagerAdapter(c().getSupportFragmentManager());
		viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
		tabIndicator = (SlidingTabPageIndicator) rootView
				.findViewById(R.id.indicator);
		tabIndicator.d(c().getResources().getDimensionPixelSize(R.dimen.question_textsize_select) / 2);
		tabIndicator.c(c().getResources().getDimensionPixelSize(R.dimen.question_textsize) / 2);
		tabIndicator.e(d().getColor(R.color.color_f29e8a));
		tabIndicator.f(d().getColor(R.color.white));
		tabIndicator.setViewPager(viewPager);
		tabIndicator.setOnPageChangeListener(new PageChangeListener(this));
		bindLoadingInfo(rootView);
		// A retry from the loading view requests the categories again through
		// LoadingRetryListener.
		setLoadingCallback(retryListener);

		//显示分类标题，设置左上角返回按钮的点击事件
		header3 = (Header2) rootView.findViewById(R.id.viewHeader);
		header3.setBack(categoryName, new BackClickListener(this));
		return rootView;
	}
	
	@Override
	public final void b(Bundle savedInstanceState) {
		super.b(savedInstanceState);
		loadCategories();
	}

	/**
	 * Builds a new adapter over the current subCategories and binds the indicator to the pager
	 * again, so the tab count and titles match the new data.
	 */
	public final void refreshPager() {
        pagerAdapter= new CategoryPagerAdapter(c().getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		tabIndicator.setViewPager(viewPager);
	}

	/**
	 * Fills both maps by tab index from subCategories, which must not be null at this point.
	 * Existing entries are overwritten index by index; the maps are not cleared first.
	 */
	public final void buildAgeMaps() {
		for (int i = 0; i < subCategories.size(); i++) {
			ageSelections.put(i,
                    subCategories.get(i)
                            .getCurAgeSectionType());

			Map<Integer, String> ageSectionType = subCategories
                    .get(i)
                    .getAgeSectionTypes();
			this.ageSectionTypes.put(i, ageSectionType);
		}
	}
	
	/**
	 * Only a tab with more than one age gets a dropdown. For any other tab the header is left as
	 * it is.
	 */
	public final void showAgeSelector(int currentPosition) {
		Map<Integer, String> map = ageSectionTypes.get(currentPosition);
		if (map != null && map.size() > 1) {
			Integer agePotion = ageSelections.get(currentPosition);
			String[] ageArray = new String[map.size()];
			Map<Integer, String> map2 = new HashMap<>();

			// ageArray is filled in ascending key order, so dropdown position k holds the label of
			// the k-th smallest key. AgeSelectListener maps a pick back to its key by matching the
			// label.
			int k = 0;
			List<Map.Entry<Integer, String>> infoIds = 
					new ArrayList<>(map.entrySet());
			// Keys compare as numbers, so keys 2, 10 and 1 become labels in the order "1", "2",
			// "10".
			Collections.sort(infoIds,new EntryKeyComparator());
			for (Map.Entry<Integer, String> entry : infoIds) {
				map2.put(entry.getKey(), entry.getValue());
				ageArray[k] = map2.get(entry.getKey());
				k++;
			}
			if (header3 != null) {
						if (map.size() > 1) {
							header3.setItems(ageArray);
							// The header text shows the label of the tab's stored age key. For
							// example, key 2 in {1:"A",2:"B"} shows "B".
							header3.setSortText(map.get(agePotion));

							header3.setOnSortListener(
									new AgeSelectListener(this));
						} else {
							return;
						}
			}
		}
	}

	// 获取数据的protocol
	public final void loadCategories() {
        // Builds the request URL from the token and the UTF-8 encoded name, so a space in the name
        // becomes +. It then attaches a parser for EcdCategory results and this fragment's
        // listener, queues the request, and shows the loading view until the reply arrives.
        FragmentActivity activity = c();
        String categoryName=this.categoryName;
        ResponseListener responseListener = this.responseListener;
        String encodedName = null;
        try {
            encodedName = URLEncoder.encode(categoryName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

		HttpRequest httpRequest = new HttpRequest(
                ApiConstants.ecdCategoryUrl
                        + "?token="
                        + ApiConstants.token
                        + "&categoryName="
                        + encodedName);

        httpRequest.setParser(new ApiResultParser(EcdCategory.class, false));
        httpRequest.setListener(responseListener);
        RequestManager.getInstance(activity).addRequest(httpRequest);
		showLoadingInfo(View.VISIBLE, viewPager);
	}

	@Override
	public final void o() {
		super.o();
	}

	@Override
	public final void s() {
		super.s();
	}

    /**
     * Creates one EarlyListFragment per subcategory, passing its name, description, stored age key
     * and tab position. FragmentPagerAdapter reuses fragments it has already created, so later age
     * changes reach them through the broadcast rather than through getItem.
     */
    final class CategoryPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
		private EarlyEducationFragment owner;
		public CategoryPagerAdapter(android.support.v4.app.FragmentManager fm) {
			super(fm);
            owner = EarlyEducationFragment.this;
		}

		@Override
		public Fragment getItem(int position) {
			Log.i(TAG,"getItem+position:"+position);
			EarlyListFragment fragment = new EarlyListFragment();
			fragment.setKeyword(owner.subCategories.get(position).getName());
			fragment.setDescription(owner.subCategories.get(position).getDescription());
			// Building any tab fragment clears the retry flag.
			owner.needReload = false;
			fragment.setAgeSectionType(owner.ageSelections.get(position));
			fragment.setTagPosition(position);
			fragment.setTagPosition(position);
			return fragment;
		}

		@Override
		public int getCount() {
			// Returns zero pages while subCategories is null, which is the state before any reply
			// has arrived.
			return owner.subCategories == null ? 0 : owner.subCategories.size();
		}

		@Override
		public CharSequence getPageTitle(int i) {
			return owner.subCategories.get(i).getName();
		}
	}
}
