/*
 * Runnable that calls resume on the fragment's adapter; EarlyListFragment.stopPlayingState posts
 * it after playback errors, pauses, completion or stops.
 */
package com.fennelin.parenting.ui.early;

public class AdapterNotifyTask implements Runnable {

	private EarlyListFragment fragment;

	public AdapterNotifyTask(EarlyListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.adapter.resume();
	}
}
