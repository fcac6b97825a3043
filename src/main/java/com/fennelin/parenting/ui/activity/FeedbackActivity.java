/*
 * Collects feedback text: onCreate focuses the input and wires the header's back and send buttons
 * to listener classes. It also registers the base VibrateReceiver for register_action_finish, so a
 * matching broadcast posts its runnable, and BaseActivity unregisters the receiver on destroy.
 * Network replies come through FeedbackResponseListener, which hands the flag and the result to a
 * runnable on resultHandler.
 */
package com.fennelin.parenting.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;

import com.fennelin.parenting.R;
import com.fennelin.parenting.ui.widget.Header;
import com.talmeno.libs.http.ResponseListener;

/**
 * 反馈页面
 * 
 */
@SuppressLint("ResourceAsColor")
public class FeedbackActivity extends BaseActivity {

	/** 注册成功 */
	private static String actionFilter = "register_action_finish";
	/** 输入内容 */
	EditText contentEdit;

	private Handler resultHandler = new PlaceholderHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		contentEdit = (EditText) findViewById(R.id.etContent);
		// 默认focus
		contentEdit.requestFocus();
		// 获取输入焦点
		contentEdit.setCursorVisible(true);
		Header header = (Header) findViewById(R.id.header);
		header.setBackIcon(R.drawable.btn_header_back_selector,
				new FeedbackBackClickListener(this));
		header.setTitle("反馈");
		header.setRightTextButton("发 送", new FeedbackSubmitClickListener(this));
		
		// 监听注册成功结束页面
		vibrateReceiver = new VibrateReceiver();
		// Must be assigned to the base field before registering, so that onDestroy can unregister
		// it.
		this.registerReceiver(vibrateReceiver, new IntentFilter(actionFilter));

	}

	public static void start(Activity activity) {
		Intent intent = new Intent(activity, FeedbackActivity.class);
		// Started for a result with request code 1, so the caller must pass an Activity.
		activity.startActivityForResult(intent, 1);
	}

	public final class FeedbackResponseListener implements ResponseListener {
		final FeedbackActivity activity = FeedbackActivity.this;

		@Override
		public final void onResponse(String url, int successFlag, Object result,
				int what) {
			// The reply is posted rather than handled inside onResponse, so the result runnable
			// runs from resultHandler's queue.
			FeedbackActivity.this.resultHandler.post(new FeedbackResultRunnable(this, successFlag, result));
		}
	}
	

}
