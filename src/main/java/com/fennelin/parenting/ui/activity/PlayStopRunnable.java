/*
 * Takes the play page out of its loading state: it sets the play button, refreshes the navigation
 * buttons and progress, applies the stop-style background, starts the cover rotation and hides
 * loading.
 */
package com.fennelin.parenting.ui.activity;

import com.fennelin.parenting.R;

final class PlayStopRunnable implements Runnable {
	private PlayActivity activity;

	PlayStopRunnable(PlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.setPlayingButton(true);
		activity.refreshNavButtons();
		activity.refreshProgress();
		activity.playButton
				.setBackgroundResource(R.drawable.btn_music_stop_selector);
		activity.playerImageLoader.startCoverRotation();
		activity.setLoading(false);
	}
}
