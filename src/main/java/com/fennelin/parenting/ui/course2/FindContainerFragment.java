/*
 * Hosts two course tabs in a ViewPager kept in step with a radio group. On b() it gets the
 * age-section map from the disk cache, or else from the network through AgeMapResponse. Only once
 * the map is present does it build the pager, whose two pages each receive that map. Radio checks
 * move the indicator, and PageChangeListener moves the checks back when the page is swiped.
 */
package com.fennelin.parenting.ui.course2;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.DiskCache;
import com.fennelin.parenting.data.api.ApiConstants;
import com.fennelin.parenting.data.api.ApiRequests;
import com.fennelin.parenting.ui.course.BaseCourseFragment;
import com.talmeno.libs.http.ResponseListener;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.io.IOException;
import java.util.Map;

public final class FindContainerFragment extends BaseCourseFragment implements android.widget.RadioGroup.OnCheckedChangeListener {
    /**
     * Age section number to label; null until loadAgeMap finds it, and handed by reference to both
     * pages.
     */
    Map<Integer, String> ageMap;
    RadioButton newRadio;
    RadioButton selectionRadio;
    private UnderlinePageIndicator pageIndicator;
    private AgePagerAdapter pagerAdapter;
    private RadioGroup tabGroup;
    private ViewPager viewPager;
    private ResponseListener ageMapResponse = new AgeMapResponse(this);

    public FindContainerFragment() {
    }

    @Override
    public final void a(Bundle bundle) {
        super.a(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater) {
        View view = layoutinflater.inflate(R.layout.fragment_find_container, null);
        bindLoadingInfo(view);
        tabGroup = (RadioGroup) view.findViewById(R.id.rgTabs);
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        pageIndicator = (UnderlinePageIndicator) view.findViewById(R.id.indicator);
        selectionRadio = (RadioButton) view.findViewById(R.id.rboSelection);
        newRadio = (RadioButton) view.findViewById(R.id.rboNew);
        // Checked before the listener is attached on the next line, so this fires no tab switch.
        selectionRadio.setChecked(true);
        tabGroup.setOnCheckedChangeListener(this);
        pageIndicator.setFades(false);
        pageIndicator.setOnPageChangeListener(new PageChangeListener(this));
        return view;
    }

    @Override
    public final void b(Bundle bundle) {
        super.b(bundle);
        // Passing null makes loadAgeMap try the disk cache before the network.
        loadAgeMap(null);
    }

    private void setupPager() {
        // Built only after the map is known, since each page gets the map when the adapter creates
        // it.
        pagerAdapter = new AgePagerAdapter(e());
        viewPager.setAdapter(pagerAdapter);
        pageIndicator.setViewPager(viewPager);
    }

    @Override
    public final void o() {
        super.o();
    }

    public final void onCheckedChanged(RadioGroup radiogroup, int i) {
        // Until setupPager has run the adapter is null, so tab checks are ignored while the map
        // loads.
        if (viewPager == null || pageIndicator == null || pagerAdapter == null) {
        } else {
            switch (i) {
                case R.id.rboSelection:
                    pageIndicator.setCurrentItem(0);
                    return;

                case R.id.rboNew:
                    pageIndicator.setCurrentItem(1);
                    return;
            }
        }
    }

    public final void loadAgeMap(Map<Integer, String> map) {
        // A non-empty map is cached under the age-sections URL before the pager is built; a failed
        // write is only logged.
        if (map != null && map.size() != 0) {
            ageMap = map;
            try {
                DiskCache.writeCache(ageMap, ApiConstants.getAgeSectionsUrl());
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            setupPager();
        } else {
            // With nothing cached a request is sent, and the pager waits until AgeMapResultTask
            // calls back with the map.
            ageMap = (Map<Integer, String>) DiskCache.readCache(ApiConstants.getAgeSectionsUrl());
            if (ageMap == null)
                ApiRequests.getAgeSections(c(), ageMapResponse);
            else
                setupPager();
        }
    }

    @Override
    public final void s() {
        super.s();
    }


    public final class AgePagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

        public AgePagerAdapter(android.support.v4.app.FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public final Fragment getItem(int i) {
            // Position 0 is the category page and 1 the new-course page, each given the
            // container's age map; any other position yields null.
            AgeMapFragment fragment = null;
            switch (i) {
                default:
                    return null;

                case 0:
                    fragment = new FindFragment();
                    ((FindFragment) (fragment)).setAgeMap(ageMap);
                    return fragment;

                case 1:
                    fragment = new NewCourseFragment();
                    ((NewCourseFragment) (fragment)).setAgeMap(ageMap);
                    return fragment;
            }
        }

        @Override
        public final int getCount() {
            // Matches the two radio buttons and the indicator positions 0 and 1.
            return 2;
        }
    }


}
