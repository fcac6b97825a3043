/*
 * Routes album messages from MyAlbumActivity to its albumFragment. Message 100 moves the fragment
 * to a photo date, and message 101 updates the album with a photo's time and id. Both read
 * "photo_time" from the message bundle.
 */
package com.fennelin.parenting.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.fennelin.parenting.utils.Format;

import java.util.Date;

final class AlbumHandler extends Handler {
	private MyAlbumActivity activity;

	AlbumHandler(MyAlbumActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message message) {
		super.handleMessage(message);
		// Bundle.getLong returns 0 when the key is absent, so 0 serves as the "no time" value
		// checked below.
		long photoTime = message.getData().getLong("photo_time");
		switch (message.what) {
		case 100:
			String logString = Format.getDatetimeMillisecond(new Date(photoTime));
			Log.i(activity.className, "handleMessage() -- time:" + logString);
			if (photoTime != 0L)
				activity.albumFragment.setDate(photoTime);
			return;

		case 101:
			String photoId = message.getData().getString("photo_id");
			if (photoTime != 0L && photoId != null)
				activity.albumFragment.updateAlbum(photoTime, photoId);
			return;
		}
	}
}
