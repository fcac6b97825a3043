/*
 * Applies seekPosition to the player's progress, clears its loading state and restarts the cover
 * rotation on the PlayActivity it holds.
 */
package com.fennelin.parenting.ui.activity;

final class PlayResumeRunnable implements Runnable {
	
	private PlayActivity activity;
	private final int seekPosition;
	PlayResumeRunnable(PlayActivity activity, final int seekPosition) {
		this.activity = activity;
		this.seekPosition = seekPosition;
	}

	@Override
	public final void run() {
		activity.updateProgress(seekPosition);
		activity.setLoading(false);
		activity.playerImageLoader.startCoverRotation();
	}

}
