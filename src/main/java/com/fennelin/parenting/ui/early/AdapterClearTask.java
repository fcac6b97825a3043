/*
 * Runnable that calls setPaused on the fragment's adapter; EarlyListFragment.onPreparing posts it
 * to handler25.
 */
package com.fennelin.parenting.ui.early;

public class AdapterClearTask implements Runnable {
	
	private EarlyListFragment fragment;

	public AdapterClearTask(EarlyListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.adapter.setPaused();
	}
}
