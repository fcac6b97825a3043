/*
 * Keeps FindContainerFragment's radio tabs in step with the pager: page 0 checks the selection
 * radio and page 1 the new radio. Other positions and scroll callbacks do nothing.
 */
package com.fennelin.parenting.ui.course2;

import android.support.v4.view.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
	private FindContainerFragment owner;

	PageChangeListener(FindContainerFragment fragment) {
		owner = fragment;
	}

	@Override
	public final void onPageSelected(int position) {
		 switch (position) {
			 case 0:
			 	owner.selectionRadio.setChecked(true);
			 	owner.newRadio.setChecked(false);
			 	break;
			 case 1:
			 	owner.selectionRadio.setChecked(false);
			 	owner.newRadio.setChecked(true);
			 	break;
			 default:
			 	break;
		 }
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
		return;
	}

}
