/*
 * Sends the typed question, together with the stored token, to the question endpoint when the send
 * action is clicked.
 */
package com.fennelin.parenting.ui.activity.question;

import android.view.View;
import android.widget.Toast;

import com.fennelin.parenting.data.api.ApiConstants;
import com.fennelin.parenting.data.api.ApiResultParser;
import com.talmeno.libs.http.HttpRequest;
import com.talmeno.libs.http.HttpSender;

import java.util.HashMap;
import java.util.Map;

final class SendClickListener implements View.OnClickListener {
	private QuestioningActivity activity;

	SendClickListener(QuestioningActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		// Empty text shows a prompt toast and sends nothing.
		if (!(this.activity.contentEdit.getText().length() > 0)) {
			Toast.makeText(this.activity, "请输入内容", Toast.LENGTH_SHORT).show();
			return;
		}
		// While an earlier send is still waiting for its reply, clicks are silently ignored.
		if (this.activity.canSubmit) {
			QuestioningActivity questioning = this.activity;
			// Concatenating with an empty string turns the Editable into a String.
			String content = "" + this.activity.contentEdit.getText();
			QuestioningActivity.SendCallback callback = this.activity.new SendCallback();
			HttpRequest request = new HttpRequest(
					"http://api.example/v2/question/question");
			request.setListener(callback);
			// The reply is parsed as a String; SendResultRunnable only checks it for null.
			request.setParser(new ApiResultParser(String.class, false));
			Map<String, String> params = new HashMap<String, String>();
			params.put("content", content);
			params.put("token", ApiConstants.token);
			HttpSender.with(questioning).send(request, params);
			// Cleared after the send is queued; SendResultRunnable sets it again on any outcome,
			// as long as the activity is not finishing.
			this.activity.canSubmit = false;
		}
	}
}
