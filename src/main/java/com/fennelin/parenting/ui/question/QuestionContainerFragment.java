/*
 * Hosts three question lists, "new", "hot" and "my", in a ViewPager with an underline indicator
 * and a radio group of matching tabs, and keeps tabs and pages in step. Checking a tab moves the
 * indicator, and with it the pager, to that tab's page and restyles the tabs. Selecting a page by
 * swiping reaches TabPageChangeListener, which restyles the tabs through the same select methods.
 * Page index, tab and list type follow the order 0, 1, 2 in onCheckedChanged,
 * TabPageChangeListener and TabPagerAdapter, and all three must change together.
 */
package com.fennelin.parenting.ui.question;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.fennelin.parenting.R;
import com.fennelin.parenting.ui.course.BaseCourseFragment;
import com.fennelin.parenting.ui.widget.Header;
import com.viewpagerindicator.UnderlinePageIndicator;

public final class QuestionContainerFragment extends BaseCourseFragment
        implements OnCheckedChangeListener {

    private RadioGroup tabGroup;
    private RadioButton newTab;
    private RadioButton hotTab;
    private RadioButton myTab;
    private ViewPager pager;
    private UnderlinePageIndicator indicator;

    private ViewPager.OnPageChangeListener pageListener;

    public QuestionContainerFragment() {
        // Created once per fragment and attached to the indicator in onCreateView.
        this.pageListener = new TabPageChangeListener(this);
    }

    @Override
    public final void onCreate2(Bundle savedInstanceState) {
        super.onCreate2(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.fragment_question_container, null);
        this.tabGroup = (RadioGroup) root.findViewById(R.id.rgTabs);
        this.newTab = (RadioButton) root.findViewById(R.id.rboNew);
        this.hotTab = (RadioButton) root.findViewById(R.id.rboHot);
        this.myTab = (RadioButton) root.findViewById(R.id.rboMy);
        this.pager = (ViewPager) root.findViewById(R.id.pager);
        this.indicator = (UnderlinePageIndicator) root.findViewById(R.id.indicator);

        this.pager.setAdapter(new TabPagerAdapter(this.e()));
        this.indicator.setViewPager(this.pager);

        this.tabGroup.setOnCheckedChangeListener(this);
        // The page listener goes on the indicator, not the pager, because setViewPager has made
        // the indicator the pager's listener, and the indicator forwards page events on.
        this.indicator.setOnPageChangeListener(this.pageListener);
        this.indicator.notifyDataSetChanged();

        // Only styles the first tab as selected. It checks no radio button, so onCheckedChanged
        // does not run here.
        selectNewTab();

        Header header = (Header) root.findViewById(R.id.header);
        header.setBack("求助问答", new BackClickListener(this));
        header.setRightText("提问", new AskClickListener(this));

        return root;
    }

    @Override
    public final void onActivityCreated2(Bundle savedInstanceState) {
        super.onActivityCreated2(savedInstanceState);
    }

    @Override
    public final void o() {
        super.o();
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int id) {
        // Guards against a check change that arrives before onCreateView has found the pager and
        // the indicator.
        if (this.pager == null || this.indicator == null) return;
        switch (id) {
            case R.id.rboNew:
                // Moving the indicator changes the pager's page; the tab is also styled here
                // directly.
                this.indicator.setCurrentItem(0);
                selectNewTab();
                break;
            case R.id.rboHot:
                this.indicator.setCurrentItem(1);
                selectHotTab();
                break;
            case R.id.rboMy:
                this.indicator.setCurrentItem(2);
                selectMyTab();
                break;
        }
    }

    /**
     * Gives the selected tab white text at the select size, and the other two tabs color_f29e8a at
     * the normal size. selectHotTab and selectMyTab do the same for their own tab.
     */
    public final void selectNewTab() {
        this.newTab.setTextColor(this.c().getResources().getColor(R.color.white));
        this.hotTab.setTextColor(this.c().getResources().getColor(
                R.color.color_f29e8a));
        this.myTab.setTextColor(this.c().getResources().getColor(
                R.color.color_f29e8a));

        // getDimensionPixelSize returns pixels while setTextSize(float) takes sp, so the pixel
        // value is halved: 32 px becomes 16 sp. That equals the dimen only where the scaled
        // density is 2.
        this.newTab.setTextSize(this.c().getResources()
                .getDimensionPixelSize(R.dimen.question_textsize_select) / 2);
        this.hotTab.setTextSize(this.c().getResources()
                .getDimensionPixelSize(R.dimen.question_textsize) / 2);
        this.myTab.setTextSize(this.c().getResources()
                .getDimensionPixelSize(R.dimen.question_textsize) / 2);
    }

    public final void selectHotTab() {
        this.hotTab.setTextColor(this.c().getResources().getColor(R.color.white));
        this.newTab.setTextColor(this.c().getResources().getColor(
                R.color.color_f29e8a));
        this.myTab.setTextColor(this.c().getResources().getColor(
                R.color.color_f29e8a));

        this.hotTab.setTextSize(this.c().getResources()
                .getDimensionPixelSize(R.dimen.question_textsize_select) / 2);
        this.newTab.setTextSize(this.c().getResources()
                .getDimensionPixelSize(R.dimen.question_textsize) / 2);
        this.myTab.setTextSize(this.c().getResources()
                .getDimensionPixelSize(R.dimen.question_textsize) / 2);
    }

    public final void selectMyTab() {
        this.myTab.setTextColor(this.c().getResources().getColor(R.color.white));
        this.newTab.setTextColor(this.c().getResources().getColor(
                R.color.color_f29e8a));
        this.hotTab.setTextColor(this.c().getResources().getColor(
                R.color.color_f29e8a));

        this.myTab.setTextSize(this.c().getResources()
                .getDimensionPixelSize(R.dimen.question_textsize_select) / 2);
        this.newTab.setTextSize(this.c().getResources()
                .getDimensionPixelSize(R.dimen.question_textsize) / 2);
        this.hotTab.setTextSize(this.c().getResources()
                .getDimensionPixelSize(R.dimen.question_textsize) / 2);
    }


    @Override
    public final void s() {
        super.s();
    }

    /**
     * As a FragmentPagerAdapter, it keeps the page fragments it creates in the FragmentManager, so
     * getItem runs only when a page has no fragment yet.
     */
    public final class TabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

        public TabPagerAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(int position) {
            // Positions outside 0 to 2 return null. The count of 3 from getCount() keeps positions in
            // range.
            QuestionListFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new QuestionListFragment();
                    // Each page is a new QuestionListFragment that is told its list type before
                    // the pager adds it.
                    fragment.setListType("new");
                    break;
                case 1:
                    fragment = new QuestionListFragment();
                    fragment.setListType("hot");
                    break;
                case 2:
                    fragment = new QuestionListFragment();
                    fragment.setListType("my");
                    break;
            }
            return fragment;
        }

        @Override
        public final int getCount() {
            // Must equal the number of radio tabs and the cases in getItem(int).
            return 3;
        }
    }
}
