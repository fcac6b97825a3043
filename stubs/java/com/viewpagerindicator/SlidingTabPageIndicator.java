// Stand-in for the page indicator library: a scrolling row of tabs titled from a ViewPager's adapter; the current page's tab is highlighted and kept in view, a tap selects a page.
package com.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SlidingTabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final LinearLayout tabs;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener listener;
    private int selected;
    private int textSize = 14;
    private int selectedTextSize = 14;
    private int textColor = 0xFF666666;
    private int selectedTextColor = 0xFF000000;

    public SlidingTabPageIndicator(Context context) {
        this(context, null);
    }

    public SlidingTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** Text size (sp) of the selected tab. */
    public void d(int size) {
        selectedTextSize = size;
        restyle();
    }

    /** Text size (sp) of the other tabs. */
    public void c(int size) {
        textSize = size;
        restyle();
    }

    /** Text colour of the selected tab. */
    public void e(int color) {
        selectedTextColor = color;
        restyle();
    }

    /** Text colour of the other tabs. */
    public void f(int color) {
        textColor = color;
        restyle();
    }

    /** setViewPager(pager): one tab per page, titled with the adapter's page titles. */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.setOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /** notifyDataSetChanged(): rebuilds the tabs from the adapter. */
    public void notifyDataSetChanged() {
        tabs.removeAllViews();
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int k = 0; k < count; k++) {
            final int page = k;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(k));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SlidingTabPageIndicator.this.pager.setCurrentItem(page);
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        selected = pager.getCurrentItem();
        restyle();
    }

    /** setOnPageChangeListener(listener): page events are passed on to it. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    private void restyle() {
        for (int k = 0; k < tabs.getChildCount(); k++) {
            TextView tab = (TextView) tabs.getChildAt(k);
            boolean on = k == selected;
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, on ? selectedTextSize : textSize);
            tab.setTextColor(on ? selectedTextColor : textColor);
        }
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
        restyle();
        View tab = tabs.getChildAt(position);
        if (tab != null) {
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
