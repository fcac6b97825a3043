package com.fennelin.parenting.ui.store;

import android.support.v4.view.ViewPager;

/**
 * Keeps tab styling in step when pages are swiped. Only onPageSelected acts: position 0 styles the early
 * tab, 1 the info tab.
 */
final class StorePageChangeListener implements ViewPager.OnPageChangeListener {
    private StoreContainerFragment container;

    StorePageChangeListener(StoreContainerFragment container) {
        this.container = container;
    }

    /**
     * The scroll-state and scroll-offset callbacks are not needed for tab styling.
     */
    @Override public void onPageScrollStateChanged(int state) {}
    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                container.showEarlyTab();
                break;
            case 1:
                container.showInfoTab();
                break;
        }
    }
}
