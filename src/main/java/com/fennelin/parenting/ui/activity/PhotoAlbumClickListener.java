/*
 * Click handler for the album page: it logs the click under the activity's tag and toggles the
 * activity's popup.
 */
package com.fennelin.parenting.ui.activity;

import android.util.Log;
import android.view.View;

/**
 * 相册点击监听器
 */
final class PhotoAlbumClickListener implements View.OnClickListener {

	private PhotoAlbumActivity activity;

	PhotoAlbumClickListener(PhotoAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Log.i(activity.tag, "onClick");
		activity.togglePopup();
	}
}
