/*
 * Screen where the user types a question and sends it. The header's back action finishes the
 * screen, and its right-hand action hands off to SendClickListener, which posts the text. The
 * server reply arrives on SendCallback, which re-posts it through the handler so that
 * SendResultRunnable runs on the main thread. canSubmit is shared by these classes and blocks a
 * second send until a reply has been handled.
 */
package com.fennelin.parenting.ui.activity.question;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;

import com.fennelin.parenting.R;
import com.fennelin.parenting.ui.activity.BaseActivity;
import com.fennelin.parenting.ui.widget.Header;
import com.talmeno.libs.http.ResponseListener;

public class QuestioningActivity extends BaseActivity {

	/**
	 * Package-visible so SendClickListener can read the typed text.
	 */
	EditText contentEdit;

	public static void start(Activity activity) {
		activity.startActivity(new Intent(activity, QuestioningActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question_ing);
		contentEdit = (EditText) findViewById(R.id.etContent);
		Header header = (Header) findViewById(R.id.header);
		header.setBack("求助问答", new BackClickListener(this));
		header.setRightText("发送", new SendClickListener(this));
	}

	/**
	 * Cleared when a send starts and set again when its result is handled, so only one request is
	 * in flight at a time.
	 */
	boolean canSubmit = true;

	public final class SendCallback implements ResponseListener{

		// the enclosing activity, read by the result runnable
		final QuestioningActivity activity = QuestioningActivity.this;

		@Override
		public final void onResponse(String path, int type, Object result,
				int flag) {
			// The listener can be called off the main thread, so UI work goes through the handler
			// instead of being done here.
			handler.post(new SendResultRunnable(this, type, result));
		}
		
	}
	/**
	 * Created during field initialization on the thread that builds the activity, so runnables
	 * posted to it run on that thread.
	 */
	private Handler handler = new QuestionHandler();
}
