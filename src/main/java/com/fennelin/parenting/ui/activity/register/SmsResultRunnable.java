/*
 * Handles the reply to the first screen's code request on the main thread. API code 0 with a
 * non-null result is taken as the sent code: it is stored in Register2Activity.sentCode, and the
 * second screen opens with the typed phone. Any other API code shows the server's message in a
 * RegisteredTipsDialog, whose buttons DialogClickListener routes to login or password reset.
 * Response code 2 and other failures show toasts.
 */
package com.fennelin.parenting.ui.activity.register;

import android.util.Log;
import android.widget.Toast;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.MyApiResult;
import com.fennelin.parenting.ui.dialog.RegisteredTipsDialog;

final class SmsResultRunnable implements Runnable {

	private final String url;
	private final int responseCode;
	private final Object result;
	/**
	 * Package-visible so DialogClickListener can reach the activity through it.
	 */
	Register1Activity.SmsCodeCallback callback;

	SmsResultRunnable(Register1Activity.SmsCodeCallback callback, String path,
			int type, Object result) {
		this.callback = callback;
		this.url = path;
		this.responseCode = type;
		this.result = result;
	}

	public final void run() {
		// The whole reply is skipped when the activity is finishing, which also leaves requesting
		// set.
		if (!this.callback.activity.isFinishing()) {
			Log.i("Re", this.url);
			// Cleared before the outcome is checked, so the button works again after any result
			// that is handled.
			this.callback.activity.requesting = false;
			if ((this.responseCode == 1) && (this.result != null)) {
				MyApiResult result = (MyApiResult) this.result;

				if ((result != null) && (result.getCode() == 0)) {
					String sentCode = (String) result.getResult();
					// A null result under API code 0 does nothing more. An empty string is still
					// stored and opens the next screen.
					if (sentCode != null) {
						Register2Activity.sentCode = sentCode;
						// The phone is read from the field again when the reply arrives, so any
						// edit made while waiting is what gets passed on.
						Register2Activity.start(this.callback.activity,
								""
										+ this.callback.activity.phoneEdit.getText());
					}
				} else if (result != null) {
					String error = result.getErrMsg();
					RegisteredTipsDialog dialog = new RegisteredTipsDialog(
							this.callback.activity);
					dialog.setContent(error);
					dialog.setListener(new DialogClickListener(this));
					dialog.show();
				}
			} else if (this.responseCode == 2)
				Toast.makeText(this.callback.activity, "验证码请求超时,请重试!",
						Toast.LENGTH_LONG).show();
			else
				Toast.makeText(this.callback.activity,
						R.string.request_fail, Toast.LENGTH_LONG).show();
		}
	}
}
