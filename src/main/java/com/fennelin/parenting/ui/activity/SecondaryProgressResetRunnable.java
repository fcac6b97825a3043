/*
 * Clears the seek bar's secondary progress only when the given value is exactly 100 and the bar
 * exists; any other value leaves the bar unchanged.
 */
package com.fennelin.parenting.ui.activity;

/** 缓冲到100时清空第二进度 */
final class SecondaryProgressResetRunnable implements Runnable {

	private PlayActivity activity;
	private final int progressValue;
	
	SecondaryProgressResetRunnable(final PlayActivity activity, int progressValue) {
		this.activity = activity;
		this.progressValue = progressValue;
	}
	
	@Override
	public final void run() {
		if (progressValue == 100 && activity.seekBar != null)
			activity.seekBar.setSecondaryProgress(0);
	}

}
