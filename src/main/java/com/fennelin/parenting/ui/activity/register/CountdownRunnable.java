package com.fennelin.parenting.ui.activity.register;

final class CountdownRunnable implements Runnable {
	final Register2Activity activity;

	CountdownRunnable(Register2Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		do {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			this.activity.elapsedTime += 1000;
			activity.handler.post(new CountdownTickRunnable(this));
		} while (this.activity.totalTime != this.activity.elapsedTime);
	}
}
