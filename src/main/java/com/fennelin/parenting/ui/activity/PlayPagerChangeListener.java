/*
 * Swaps the tab indicator image when the play pager selects page 0, using the left image, or page
 * 1, using the right image. Other page numbers and scroll events change nothing.
 */
package com.fennelin.parenting.ui.activity;

import android.support.v4.view.ViewPager;

import com.fennelin.parenting.R;

/**
 * 播放页切换时更新页签指示
 */
final class PlayPagerChangeListener implements ViewPager.OnPageChangeListener {
	private PlayActivity activity;
	PlayPagerChangeListener(PlayActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onPageSelected(int arg0) {
		switch (arg0) {
		case 0:
			activity.tagImage.setBackgroundResource(R.drawable.icon_play_tag_left);
			break;
		case 1:
			activity.tagImage.setBackgroundResource(R.drawable.icon_play_tag_right);
			break;
		}
	}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public final void onPageScrollStateChanged(int arg0) {
		
	}
}
