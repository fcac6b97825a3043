package com.fennelin.parenting.ui.activity.resetpwd;

final class CountdownTask implements Runnable {

	final ResetPwd2Activity activity;

	CountdownTask(ResetPwd2Activity resetPwd2Activity) {
		activity = resetPwd2Activity;
	}

	@Override
	public final void run() {
		do {
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			activity.elapsedMillis = (activity.elapsedMillis + 1000);
			activity.handler.post(new CountdownTickTask(this));
		} while (activity.totalMillis != activity.elapsedMillis);
	}
}
