/*
 * Puts the play page into its loading state: it updates the play button and the track info, shows
 * loading, then caches PlayLogicManager's current music.
 */
package com.fennelin.parenting.ui.activity;

import com.fennelin.parenting.utils.play.PlayLogicManager;

final class PlayStartRunnable implements Runnable {
	private PlayActivity activity;

	PlayStartRunnable(PlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		String tag = activity.logTag;
		activity.setPlayingButton(false);
		activity.refreshMusicInfo();
		activity.setLoading(true);
		// Assigned after the refresh calls, not before them.
		activity.currentMusic = PlayLogicManager.newInstance().getmCurMusic();
	}
}
