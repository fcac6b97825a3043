/*
 * Runs on the main thread with the reply to a question send and turns its response code into
 * feedback for the user.
 */
package com.fennelin.parenting.ui.activity.question;

import android.content.Intent;
import android.widget.Toast;

import com.fennelin.parenting.R;

final class SendResultRunnable implements Runnable {

	private QuestioningActivity.SendCallback callback;
	private final int responseCode;
	private final Object result;

	SendResultRunnable(QuestioningActivity.SendCallback callback,
			int responseCode, Object result) {
		this.callback = callback;
		this.responseCode = responseCode;
		this.result = result;
	}

	public final void run() {
		if (!this.callback.activity.isFinishing()) {
			// Re-enabled before the outcome is checked, so the user can send again after a timeout
			// or a failure.
			this.callback.activity.canSubmit = true;
			// Response code 1 with a non-null result counts as success: the code shows a toast,
			// sends a broadcast and closes the screen. Code 2 gets a timeout toast, and any other
			// code gets the generic failure string.
			if ((this.responseCode == 1) && (this.result != null)) {
				Toast.makeText(this.callback.activity, "成功提问",
						Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(
						"action_my_question_fragment");
				this.callback.activity.sendBroadcast(intent);
				this.callback.activity.finish();
			} else if (this.responseCode == 2)
				Toast.makeText(this.callback.activity, "请求超时,请重试!",
						Toast.LENGTH_LONG).show();
			else
				Toast.makeText(this.callback.activity,
						R.string.request_fail, Toast.LENGTH_LONG).show();
		}
	}
}
