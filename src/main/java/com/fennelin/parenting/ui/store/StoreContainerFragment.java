/*
 * Builds the favorites screen: a header with a back button, a two-button radio group, and a
 * ViewPager with an underline indicator. The pager holds EarlyStoreFragment and InfoStoreFragment.
 * Tapping a radio button moves the pager through the indicator and restyles the tabs. Swiping
 * reaches StorePageChangeListener, which restyles them through showEarlyTab and showInfoTab. Both
 * styling methods use the tab fields, so onCreateView must bind them first.
 */
package com.fennelin.parenting.ui.store;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fennelin.parenting.R;
import com.fennelin.parenting.ui.course.BaseCourseFragment;
import com.fennelin.parenting.ui.widget.Header;
import com.viewpagerindicator.UnderlinePageIndicator;

/**
 * 我的收藏
 */
public final class StoreContainerFragment extends BaseCourseFragment implements RadioGroup.OnCheckedChangeListener {
    private RadioGroup tabGroup;
    private RadioButton earlyTab;
    private RadioButton infoTab;
    private ViewPager pager;
    private UnderlinePageIndicator indicator;

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        super.onCreate2(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.fragment_store_container, null);
        tabGroup = (RadioGroup) v.findViewById(R.id.rgTabs);
        earlyTab = (RadioButton) v.findViewById(R.id.rboEarly);
        infoTab = (RadioButton) v.findViewById(R.id.rboInfo);
        pager = (ViewPager) v.findViewById(R.id.pager);
        indicator = (UnderlinePageIndicator) v.findViewById(R.id.indicator);
        // The indicator requires the pager to already have an adapter, so the adapter is set
        // before setViewPager.
        pager.setAdapter(new StorePagerAdapter(e()));
        indicator.setViewPager(pager);
        tabGroup.setOnCheckedChangeListener(this);
        // The listener goes on the indicator, which forwards the bound pager's page events to it.
        indicator.setOnPageChangeListener(pageChangeListener);
        indicator.notifyDataSetChanged();
        // Styles the first tab as selected, matching the pager's starting page 0.
        showEarlyTab();
        header = (Header) v.findViewById(R.id.header);
        // header is an inherited field; the back icon finishes the host activity through
        // BackClickListener.
        header.setBackIcon(R.drawable.btn_header_back_selector, new BackClickListener(this));
        header.setTitle("我的收藏");
        return v;
    }

    public final class StorePagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
        public StorePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getCount returns 2, so only positions 0 and 1 are requested. FragmentPagerAdapter
            // calls this only when no fragment exists yet for that position.
            BaseCourseFragment f = null;
            switch (position) {
                case 0:
                    f = new EarlyStoreFragment();
                    break;
                case 1:
                    f = new InfoStoreFragment();
                    break;
            }
            return f;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new StorePageChangeListener(this);

    @Override
    public void onActivityCreated2(Bundle savedInstanceState) {
        super.onActivityCreated2(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ignores check changes arriving before both the pager and the indicator are bound.
        if (pager == null || indicator == null) {
            return;
        }
        switch (checkedId) {
            case R.id.rboEarly:
                // Moving through the indicator keeps the underline and the pager together. The
                // button-to-position mapping must match getItem's order.
                indicator.setCurrentItem(0);
                showEarlyTab();
                break;
            case R.id.rboInfo:
                indicator.setCurrentItem(1);
                showInfoTab();
                break;
        }
    }

    public void showEarlyTab(){
        earlyTab.setTextColor(getActivity().getResources().getColor(R.color.white));
        infoTab.setTextColor(getActivity().getResources().getColor(R.color.color_f29e8a));
        // getDimensionPixelSize returns pixels, which are halved and passed to setTextSize, which
        // reads sp; a 32 px dimension gives setTextSize(16).
        earlyTab.setTextSize(getActivity().getResources().getDimensionPixelSize(R.dimen.question_textsize_select) / 2);
        infoTab.setTextSize(getActivity().getResources().getDimensionPixelSize(R.dimen.question_textsize) / 2);
    }

    public void showInfoTab(){
        // Mirrors showEarlyTab with the two tabs' colors and sizes swapped.
        infoTab.setTextColor(getActivity().getResources().getColor(R.color.white));
        earlyTab.setTextColor(getActivity().getResources().getColor(R.color.color_f29e8a));
        infoTab.setTextSize(getActivity().getResources().getDimensionPixelSize(R.dimen.question_textsize_select) / 2);
        earlyTab.setTextSize(getActivity().getResources().getDimensionPixelSize(R.dimen.question_textsize) / 2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
