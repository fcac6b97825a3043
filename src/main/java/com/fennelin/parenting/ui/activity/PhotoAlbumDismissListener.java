/*
 * When the album popup closes, resets the activity's popup state: it hides the flag image and the
 * dark backdrop and leaves popupWindow null.
 */
package com.fennelin.parenting.ui.activity;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 相册dismiss监听器
 */
final class PhotoAlbumDismissListener implements PopupWindow.OnDismissListener {

	private PhotoAlbumActivity activity;

	PhotoAlbumDismissListener(PhotoAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss() {
		activity.dialogFlagImage.setVisibility(View.INVISIBLE);
		activity.popupWindow = null;
		activity.blackContainer.setVisibility(View.GONE);
	}

}
