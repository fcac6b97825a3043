/*
 * Follows page selection in the question container's pager. For page 0, 1 or 2, it restyles the
 * matching tab and passes the fragment's c() and that tab's event name to a_2.a.
 */
package com.fennelin.parenting.ui.question;

import android.support.v4.view.ViewPager;

import com.b.a.a_2;

final class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    private QuestionContainerFragment fragment;

    TabPageChangeListener(QuestionContainerFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrollStateChanged(int pos) {

    }

    @Override
    public final void onPageScrolled(int pos, float posOffset, int posOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int pos) {
        // Any other index does nothing. Only the text styling changes here, not which radio button
        // is checked.
        switch (pos) {
            case 0:
                fragment.selectNewTab();
                a_2.a(fragment.c(),
                        "Questions and answers_new");
                break;
            case 1:
                fragment.selectHotTab();
                a_2.a(fragment.c(),
                        "Questions and answers_hot");
                break;
            case 2:
                fragment.selectMyTab();
                a_2.a(fragment.c(),
                        "Questions and answers_mine");
                break;
        }
    }
}
