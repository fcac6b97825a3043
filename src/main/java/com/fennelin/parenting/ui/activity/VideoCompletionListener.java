package com.fennelin.parenting.ui.activity;

import com.fennelin.parenting.ui.widget.VideoView;

/**
 * Size callback from VideoView that calls fitVideoToScreen on VideoPlayerActivity once the video's
 * size is ready.
 */
final class VideoCompletionListener implements VideoView.OnSizeChangedCallback {
	private VideoPlayerActivity activity;

	VideoCompletionListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onVideoSizeReady() {
		String logTag2 = activity.logTag;
		activity.fitVideoToScreen();
	}
}
