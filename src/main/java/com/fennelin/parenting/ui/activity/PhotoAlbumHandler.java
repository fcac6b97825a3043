/*
 * Handles PhotoAlbumActivity UI messages. Message 10000 refreshes the done button from the grid
 * adapter's selected count, and message 10001 calls initData.
 */
package com.fennelin.parenting.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.fennelin.parenting.R;

final class PhotoAlbumHandler extends Handler {
	private PhotoAlbumActivity activity;

	PhotoAlbumHandler(PhotoAlbumActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 10000:
			int selectCount = this.activity.gridAdapter.getSelectedItems().size();
			// With 3 items selected, the button gets the active background and reads 完成（3/9）. With
			// none selected, it gets the inactive background; the 9 is fixed text.
			if (selectCount > 0) {
				this.activity.selectCountButton.setBackgroundResource(R.drawable.btn_selectimage_selector);
			} else {
				this.activity.selectCountButton.setBackgroundResource(R.drawable.btn_not_select_image);
			}
			int size14px = (int) activity.getResources().getDimension(R.dimen.size_14);
			// Setting a background resource can replace the view's padding with the drawable's
			// padding, so the size_14 horizontal padding is applied again afterwards.
			this.activity.selectCountButton.setPadding(size14px, 0, size14px, 0);
			this.activity.selectCountButton.setText("完成（" + selectCount + "/" + 9 + "）");
			return;

		case 10001:
			this.activity.initData();
			break;
		}
	}
}
