/*
 * Submit handler for FeedbackActivity. Non-empty contentEdit text is sent as the "content"
 * parameter to the feedback URL through HttpManager; empty text only shows a toast.
 */
package com.fennelin.parenting.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.fennelin.parenting.data.api.ApiConstants;
import com.talmeno.libs.http.HttpManager;
import com.talmeno.libs.http.HttpRequest;

import java.util.HashMap;
import java.util.Map;

final class FeedbackSubmitClickListener implements View.OnClickListener {
	private FeedbackActivity activity;

	FeedbackSubmitClickListener(FeedbackActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Length is checked on the raw text, so input made only of spaces still counts as content
		// and is sent.
		if(activity.contentEdit.getText().length()>0){
			String content = ""+activity.contentEdit.getText();
			// A new inner FeedbackResponseListener is built for each click and bound to this
			// activity, so every request reports back to it.
			FeedbackActivity.FeedbackResponseListener listener = activity.new FeedbackResponseListener();
			HttpRequest request = new HttpRequest(ApiConstants.feedbackUrl);
			request.setListener(listener);
			Map<String, String> params = new HashMap<String, String>();
			params.put("content", content);
			HttpManager.getInstance(activity).request(request, params);
		}else{
			Toast.makeText(activity, "请输入内容", Toast.LENGTH_SHORT).show();
		}
	}
	
}
