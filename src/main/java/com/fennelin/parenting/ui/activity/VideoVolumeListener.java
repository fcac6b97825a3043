package com.fennelin.parenting.ui.activity;

import com.fennelin.parenting.ui.widget.SoundView;

/**
 * Volume slider callback that cancels the pending controller hide, applies the index as the
 * volume, and then schedules the hide again.
 */
final class VideoVolumeListener implements SoundView.OnIndexChangedListener {
	private VideoPlayerActivity activity;

	VideoVolumeListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onIndexChanged(int index) {
		activity.cancelHideController();
		activity.updateVolume(index);
		activity.scheduleHideController();
	}
}
