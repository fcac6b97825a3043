/*
 * Runnable that calls resumeAll on the fragment's adapter; EarlyListFragment.onStartPlay posts it
 * to handler25.
 */
package com.fennelin.parenting.ui.early;

public class AdapterStartTask implements Runnable {

	private EarlyListFragment fragment;

	public AdapterStartTask(EarlyListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.adapter.resumeAll();
	}
}
