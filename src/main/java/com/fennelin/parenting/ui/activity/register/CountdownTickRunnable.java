/*
 * One countdown step, run on the main thread. It advances the elapsed time, then either relabels
 * the code button or ends the countdown.
 */
package com.fennelin.parenting.ui.activity.register;

import com.fennelin.parenting.R;

final class CountdownTickRunnable implements Runnable{
	
	private CountdownRunnable runnable;
	
	CountdownTickRunnable(CountdownRunnable runnable){
		this.runnable=runnable;
	}
	
	@Override
	public final void run() {
		// Counted here, on the main thread, where the counter is also read and reset.
		runnable.activity.elapsedTime += 1000;
		// After the 59th tick, elapsedTime reaches 60000, so the button is re-enabled and the
		// counter goes back to 1000 for the next round.
		if (runnable.activity.totalTime == runnable.activity.elapsedTime) {
			runnable.activity.updateCodeButton(true);
			runnable.activity.elapsedTime = 1000;
		} else if (runnable.activity.codeButton != null) {
			// Shows the whole seconds left, for example (60000 - 2000) / 1000 = 58 after the first
			// tick.
			runnable.activity.codeButton.setText(""
					+ ((runnable.activity.totalTime - runnable.activity.elapsedTime) / 1000)
					+ "      "
					+ runnable.activity.getResources().getString(R.string.code_time));
		}
	}

}
