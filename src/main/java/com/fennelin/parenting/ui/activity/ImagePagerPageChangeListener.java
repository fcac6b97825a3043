package com.fennelin.parenting.ui.activity;

import android.support.v4.view.ViewPager;

final class ImagePagerPageChangeListener implements ViewPager.e {
	private ImagePagerActivity activity;

	ImagePagerPageChangeListener(ImagePagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void b(int state) {
	}

	@Override
	public void a(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void a(int position) {
		activity.currentIndex = position;
		String logTag = activity.tag;
		String logMessage = "onPageSelected() -- arg0:" + position;
		ImagePagerActivity.refreshTitle(activity, position);
		ImagePagerActivity.refreshCaption(activity, position);
	}
}
