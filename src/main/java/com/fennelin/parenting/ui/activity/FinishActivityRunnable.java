/*
 * Runnable that finishes the activity held by a BaseActivity.VibrateReceiver when it runs.
 */
package com.fennelin.parenting.ui.activity;

final class FinishActivityRunnable implements Runnable {
	private BaseActivity.VibrateReceiver holder;

	FinishActivityRunnable(BaseActivity.VibrateReceiver holder) {
		this.holder = holder;
	}

	@Override
    public final void run() {
		holder.activity.finish();
	}
}
