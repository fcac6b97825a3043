/*
 * Shows a decoded bitmap in the preview of SelectBackGroundActivity when a message with code
 * 100001 arrives from the decode thread.
 */
package com.fennelin.parenting.ui.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class BackgroundImageHandler extends Handler {
	private SelectBackGroundActivity activity;

	BackgroundImageHandler(SelectBackGroundActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 100001:
			Bitmap bitmap = (Bitmap) msg.obj;
			// A failed decode arrives as a null bitmap and leaves the current preview unchanged.
			if (bitmap != null) {
				activity.previewImage.setImageBitmap(bitmap);
			}
			break;
		}
	}
}
