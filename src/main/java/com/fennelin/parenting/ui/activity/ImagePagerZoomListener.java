/*
 * Zoom callback from the scale image view that toggles the ImagePagerActivity header based on
 * headerShowing: a hidden header is shown and a showing header is hidden.
 */
package com.fennelin.parenting.ui.activity;

final class ImagePagerZoomListener implements
	com.fennelin.parenting.ui.widget.scaleimage.ScaleImageAttacher.ScaleImageListener {
	private ImagePagerActivity.ImagePagerAdapter holder;
	
	ImagePagerZoomListener(ImagePagerActivity.ImagePagerAdapter adapter) {
		this.holder = adapter;
	}

	@Override
	public void onZoomChanged() {
		String str = this.holder.activity.tag;
		if (!this.holder.activity.headerShowing)
			ImagePagerActivity.showHeader(this.holder.activity);
		else
			ImagePagerActivity.hideHeader(this.holder.activity);
	}
}
