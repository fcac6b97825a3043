/*
 * Shows the outcome of a feedback request on FeedbackActivity and does nothing once the activity
 * is finishing. A success closes the screen after its toast.
 */
package com.fennelin.parenting.ui.activity;

import android.widget.Toast;

import com.fennelin.parenting.R;

final class FeedbackResultRunnable implements Runnable {
	private FeedbackActivity.FeedbackResponseListener holder;
	private final Object payload;
	private final int what;

	FeedbackResultRunnable(FeedbackActivity.FeedbackResponseListener holder,int what, Object payload) {
		this.holder = holder;
		this.what = what;
		this.payload = payload;
	}


	@Override
    public final void run() {
		if(!holder.activity.isFinishing()){
			// Codes follow the response listeners here: 1 means success, 2 means timeout, and any
			// other value means a generic failure. A what of 1 with a null payload also gets the
			// failure toast.
			if (what == 1 && payload != null) {
				Toast.makeText(holder.activity, "成功反馈", Toast.LENGTH_SHORT).show();
				holder.activity.finish();
			} else if(what == 2){
				Toast.makeText(holder.activity, "验证码请求超时,请重试!", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(holder.activity, R.string.request_fail, Toast.LENGTH_LONG).show();
			}
		}		
	}
}
