/*
 * Handles the choice made in the photo dialog. It cancels the dialog, then position 0 asks the
 * CropHelper to pick an existing image and position 1 asks it to start the camera; any other
 * position only closes the dialog. The resulting image comes back through onActivityResult.
 */
package com.fennelin.parenting.ui.activity;

import android.view.View;
import android.widget.AdapterView;

final class UserInfoPhotoItemListener implements
		AdapterView.OnItemClickListener {

	private UserInfoActivity activity;

	UserInfoPhotoItemListener(UserInfoActivity act) {
		this.activity = act;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		activity.photoDialog.cancel();
		switch (position) {
		case 0:
			activity.cropper.pickImage();
			break;
		case 1:
			activity.cropper.startCamera();
			break;
		}

	}
}
