/*
 * Background loop that posts one tick per second to the main thread for the resend-code countdown.
 */
package com.fennelin.parenting.ui.activity.register;

final class CountdownRunnable implements Runnable {
	final Register2Activity activity;

	CountdownRunnable(Register2Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Counts in a local copy, because the shared elapsedTime is changed only by the ticks on
		// the main thread. With the defaults of 1000 and 60000, the loop sleeps and posts 59
		// times.
		long elapsed = this.activity.elapsedTime;
		do {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			elapsed += 1000;
			activity.handler.post(new CountdownTickRunnable(this));
		} while (this.activity.totalTime != elapsed);
	}
}
