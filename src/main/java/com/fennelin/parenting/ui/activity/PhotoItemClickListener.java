package com.fennelin.parenting.ui.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Closes the dialog first. Position 0 opens album selection with the shared list, and position 1
 * goes to MyAlbumActivity.takePhoto. Other positions do nothing.
 */
final class PhotoItemClickListener implements AdapterView.OnItemClickListener {
	private SendPhotoActivity activity;

	PhotoItemClickListener(SendPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		activity.popupMenu.cancel();
		switch (position) {
		case 0:
			PhotoAlbumActivity.startForSelect(activity,
					SendPhotoActivity.selectedPhotos);
			break;
		case 1:
			MyAlbumActivity.takePhoto(activity);
			break;
		}
	}
}
