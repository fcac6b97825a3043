/*
 * Passes ViewPager page selection on to DownloadFragment's static hooks: position 0 calls
 * onFirstPageSelected and position 1 onSecondPageSelected. Scroll-state and scroll-offset
 * callbacks do nothing.
 */
package com.fennelin.parenting.ui.course;

import android.support.v4.view.ViewPager;

final class DownloadPageListener implements ViewPager.OnPageChangeListener
{
    private DownloadFragment mfrag;

    DownloadPageListener(DownloadFragment downloadfragment)
    {
        mfrag = downloadfragment;
    }

    @Override
    public final void onPageScrollStateChanged(int i)
    {
    }

    @Override
    public final void onPageScrolled(int i, float f, int j)
    {
    }

    @Override
    public final void onPageSelected(int i)
    {
        // Any position other than 0 or 1 falls to default and does nothing.
        switch(i)
        {
        default:
            break;

        case 0: // '\0'
        	DownloadFragment.onFirstPageSelected();
            break;

        case 1: // '\001'
        	DownloadFragment.onSecondPageSelected();
            break;
        }
    }

}
