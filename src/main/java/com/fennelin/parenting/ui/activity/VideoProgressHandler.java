/*
 * Drives VideoPlayerActivity's playback controls. Message 0 updates the seek bar and played time,
 * then reposts itself after one second; message 1 hides the controller.
 */
package com.fennelin.parenting.ui.activity;

import android.os.Handler;
import android.os.Message;

final class VideoProgressHandler extends Handler {
	private VideoPlayerActivity activity;

	VideoProgressHandler(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			int position = this.activity.videoView.getCurrentPosition();
			activity.seekBar.setProgress(position);
			int secondProgress = 0;
			if (activity.isLoading) {
				// The buffer percentage is scaled to the seek bar range: 40% of a max of 200000
				// gives 80000.
				secondProgress = activity.videoView.getBufferPercentage()
						* activity.seekBar.getMax() / 100;
				activity.seekBar.setSecondaryProgress(secondProgress);
			} else {
				activity.seekBar.setSecondaryProgress(0);
			}

			// Position is in milliseconds: 3725400 gives 1 h, 2 min and 5 s, shown as 01:02:05.
			int second = position / 1000;
			int min = second / 60;
			int hour = min / 60;
			second = second % 60;
			min = min % 60;
			String time = String.format("%02d:%02d:%02d", new Object[] {
					Integer.valueOf(hour), Integer.valueOf(min),
					Integer.valueOf(second) });
			activity.playedText.setText(time);

			// The tick repeats until message 0 is removed from this handler.
			sendEmptyMessageDelayed(0, 1000L);
			break;
		case 1:
			activity.hideController();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
