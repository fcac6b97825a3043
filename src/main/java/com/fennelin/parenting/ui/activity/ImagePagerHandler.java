/*
 * Shows the result of a photo delete in ImagePagerActivity, using the codes sent by
 * ImagePagerDeleteCallback. Code 100 removes the current photo with a success tip, and codes 101
 * and 102 show failure tips.
 */
package com.fennelin.parenting.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.fennelin.parenting.R;
import com.fennelin.parenting.ui.widget.TipsToast;

final class ImagePagerHandler extends Handler {
	private ImagePagerActivity activity;

	ImagePagerHandler(ImagePagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int messageId = 0;
		switch (msg.what) {
		case 100:
			activity.deleteCurrentPhoto();
			messageId = R.string.delete_photo_success;
			// Once sharedItems is empty, the pager is finished and the tip switches to the
			// all-deleted text. The tip still uses the activity as its context after finish.
			if (ImagePagerActivity.sharedItems.size() <= 0) {
				this.activity.finish();
				messageId = R.string.delete_photo_all_success;
			}
			TipsToast.makeTips(this.activity, R.drawable.delete_success, messageId);
			return;

		case 101:
			TipsToast.makeTips(this.activity, R.drawable.icon_load_fail, R.string.delete_photo_failed_timeout);
			return;
			
		case 102:
			TipsToast.makeTips(this.activity, R.drawable.icon_load_fail, R.string.delete_photo_failed);
			break;
		}
	}
}
