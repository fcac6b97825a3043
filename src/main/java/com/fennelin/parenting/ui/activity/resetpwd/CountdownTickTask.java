/*
 * Advances the shared countdown by one second on the main thread. It either refreshes the
 * remaining seconds on the code button or, once the total is reached, re-enables the button.
 */
package com.fennelin.parenting.ui.activity.resetpwd;

import com.fennelin.parenting.R;

final class CountdownTickTask implements Runnable {

	private CountdownTask countdown;

	CountdownTickTask(CountdownTask countdownTask) {
		countdown = countdownTask;
	}

	@Override
	public final void run() {
		// Counted here, on the main thread, where the counter is also read and reset.
		countdown.activity.elapsedMillis = (countdown.activity.elapsedMillis + 1000);
		if (countdown.activity.totalMillis == countdown.activity.elapsedMillis) {
			countdown.activity.setButtonEnabled(true);
			// Reset to the starting value so that the next countdown again begins at 59.
			countdown.activity.elapsedMillis = 1000;
		} else if (countdown.activity.codeButton != null) {
			// With 2000 of 60000 elapsed, this shows 58 followed by the code_time text.
			countdown.activity.codeButton.setText((countdown.activity.totalMillis - countdown.activity.elapsedMillis) / 1000 + "      "
					+ countdown.activity.getResources().getString((R.string.code_time)));
		}
	}
}
