/*
 * Ticks the code-button countdown from a background thread. It sleeps one second per step and
 * posts a tick to the activity's handler, stopping when its own count reaches the total.
 */
package com.fennelin.parenting.ui.activity.resetpwd;

final class CountdownTask implements Runnable {

	final ResetPwd2Activity activity;

	CountdownTask(ResetPwd2Activity resetPwd2Activity) {
		activity = resetPwd2Activity;
	}

	@Override
	public final void run() {
		// The shared counter is copied once; starting from 1000 with a total of 60000, it loops 59
		// times.
		int elapsed = activity.elapsedMillis;
		do {
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			elapsed += 1000;
			activity.handler.post(new CountdownTickTask(this));
		} while (activity.totalMillis != elapsed);
	}
}
