/*
 * Defers one progress update for a play bar. The position is fixed at construction, so a posted
 * instance applies the value from when it was created.
 */
package com.fennelin.parenting.ui.widget;

final class PlayPositionRunnable implements Runnable {
	private PlayBarView playBarView;
	private final int position;

	PlayPositionRunnable(PlayBarView playBarView, int position) {
		this.playBarView = playBarView;
		this.position = position;
	}

	@Override
	public final void run() {
		// Passes the position captured at construction to setPlayProgress.
		PlayBarView.setPlayProgress(playBarView, position);
	}
}
