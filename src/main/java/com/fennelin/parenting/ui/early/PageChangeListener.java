/*
 * Keeps the header's age dropdown in step with the selected tab. On each page selection it records
 * the position. It then either rebuilds the dropdown from that tab's age map or hides it. The
 * dropdown is rebuilt only when the map has more than one age and a selection is stored.
 */
package com.fennelin.parenting.ui.early;

import android.support.v4.view.ViewPager;
import android.util.Log;

import com.fennelin.parenting.ui.widget.Header2;

import java.util.Map;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
    private EarlyEducationFragment owner;
    PageChangeListener(EarlyEducationFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onPageSelected(int currentPosition) {
        owner.currentPosition = currentPosition;
        Log.i(EarlyEducationFragment.TAG,"setOnPageChangeListener+position:"+currentPosition);
        // CategoryPagerAdapter.getItem builds a new fragment on each call.
        EarlyListFragment earlyListFragment=(EarlyListFragment)owner.pagerAdapter.getItem(currentPosition);
        Header2 header3=owner.header3;
        EarlyListFragment.reset();
        Map<Integer, String> map=owner.ageSectionTypes.get(currentPosition);
        Integer agePotion = owner.ageSelections.get(currentPosition);
        // A tab with no age map, only one age, or no stored key gets no dropdown; for example, map
        // {1:"A"} hides the sort control.
        if (map != null && map.size() > 1 && agePotion != null) {
            earlyListFragment.resetAges();
            owner.showAgeSelector(currentPosition);
        }else{
            owner.header3.hideSort();
        }
    }

    @Override
    public final void onPageScrolled(int i, float v, int i2){}

    @Override
    public final void onPageScrollStateChanged(int i){
    }
}
