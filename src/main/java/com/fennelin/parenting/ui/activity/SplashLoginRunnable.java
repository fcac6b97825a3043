/*
 * Runnable that opens LoginActivity from the splash activity, passing true, and then finishes the
 * splash activity so it is left behind.
 */
package com.fennelin.parenting.ui.activity;

final class SplashLoginRunnable implements Runnable {

    private SplashActivity activity;

    SplashLoginRunnable(SplashActivity act) {
        this.activity = act;
    }

    @Override
	public final void run() {

		LoginActivity.start(activity, true);
		activity.finish();

    }
}
