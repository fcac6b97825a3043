/*
 * Handles, on the main thread, the reply to a code resend from the second register screen. It
 * stores the newly sent code in Register2Activity.sentCode so that CodeTextWatcher checks input
 * against it; otherwise it shows a message toast.
 */
package com.fennelin.parenting.ui.activity.register;

import android.widget.Toast;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.MyApiResult;

final class PhoneCheckRunnable implements Runnable{
	
	private Register2Activity.PhoneCheckCallback callback;
	private final int responseCode;
	private final Object result;
	
	PhoneCheckRunnable(Register2Activity.PhoneCheckCallback callback,int responseCode, Object result){
		this.callback=callback;
		this.responseCode=responseCode;
		this.result=result;
	}
	
	public final void run() {
		if (!callback.activity.isFinishing()) {
			// Response code 1 with a non-null result is a completed request. Code 2 gets a timeout
			// toast, and any other code gets the generic failure string.
			if ((responseCode == 1) && (result != null)) {
				MyApiResult r = (MyApiResult) result;
				// API code 0 means the request succeeded; any other API code shows the server's
				// error message.
				if ((r != null) && (r.getCode() == 0)) {
					String s = (String) r.getResult();
					// A null or empty result under API code 0 shows the phone_registed string
					// instead of being stored.
					if ((s != null) && (s.length() != 0)) {
						// Replaces the earlier code, so only the latest one is accepted by
						// CodeTextWatcher.
						Register2Activity.sentCode = s;
					} else {
						Toast.makeText(callback.activity, R.string.phone_registed,
								Toast.LENGTH_SHORT).show();
					}
				} else if (r != null) {
					Toast.makeText(callback.activity, r.getErrMsg(), Toast.LENGTH_SHORT).show();
				}
			} else if (responseCode == 2)
				Toast.makeText(callback.activity, "验证码请求超时,请重试!",
						Toast.LENGTH_LONG).show();
			else
				Toast.makeText(callback.activity,
						R.string.request_fail, Toast.LENGTH_LONG).show();
		}
	}

}
