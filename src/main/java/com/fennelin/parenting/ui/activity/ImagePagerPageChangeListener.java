/*
 * Keeps ImagePagerActivity in step with the pager. On each page selection it stores the position
 * as currentIndex, then refreshes the title and caption for that position. Scroll callbacks do
 * nothing.
 */
package com.fennelin.parenting.ui.activity;

import android.support.v4.view.ViewPager;

final class ImagePagerPageChangeListener implements ViewPager.OnPageChangeListener {
	private ImagePagerActivity activity;

	ImagePagerPageChangeListener(ImagePagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentIndex = position;
		String logTag = activity.tag;
		String logMessage = "onPageSelected() -- arg0:" + position;
		ImagePagerActivity.refreshTitle(activity, position);
		ImagePagerActivity.refreshCaption(activity, position);
	}
}
