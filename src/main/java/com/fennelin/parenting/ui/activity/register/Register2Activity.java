/*
 * Second register step: the user enters the code sent to the phone number passed in the intent.
 * CodeTextWatcher compares the typed code with the static sentCode and opens Register3Activity on
 * a match. updateCodeButton(false) starts CountdownRunnable on a new thread, which posts
 * CountdownTickRunnable to the handler once a second until the button is re-enabled after 60
 * seconds. Pressing the button again calls sendCode, which requests a new code; PhoneCheckRunnable
 * stores the code from the reply in sentCode.
 */
package com.fennelin.parenting.ui.activity.register;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.api.ApiRequests;
import com.fennelin.parenting.ui.activity.BaseActivity;
import com.talmeno.libs.http.ResponseListener;

@SuppressLint("ResourceAsColor")
public class Register2Activity extends BaseActivity {

	EditText codeEdit;
	Button codeButton;
	/**
	 * Static so that SmsResultRunnable, on the first screen, can set it before this activity
	 * exists. It keeps its value across instances until it is overwritten.
	 */
	public static String sentCode = null;
	ImageView tipsImage;
	private TextView  tipsText;

	/**
	 * Both values are in milliseconds. elapsedTime starts at 1000 so the first label shows 59
	 * seconds, and CountdownTickRunnable resets it to 1000 when a countdown ends.
	 */
	int totalTime = 60 * 1000, // 总共的时间
			elapsedTime = 1000; // 已经流逝的时间
	String phone = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register2);
		// The phone from the first screen, used for the tips text and for resending, and passed on
		// to Register3Activity.
		phone = getIntent().getStringExtra("phone");
		codeEdit = (EditText) findViewById(R.id.etCode);
		codeButton = (Button) findViewById(R.id.btnCode);
		tipsText = (TextView) findViewById(R.id.tvTips);
		tipsImage = (ImageView) findViewById(R.id.imgTips);
		codeButton.setOnClickListener(clickListener);
		codeEdit.addTextChangedListener(textWatcher);
		tipsText.setText("验证码已经发送至手机号：" + this.phone);
		// The countdown starts as soon as the screen opens, because the first screen has just sent
		// a code.
		updateCodeButton(false);
		vibrateReceiver = new VibrateReceiver();
		registerReceiver(vibrateReceiver, new IntentFilter(
				"register_action_finish"));
	}

	public final void sendCode() {
		// A new countdown starts before the request, so the button stays disabled while the code
		// is resent.
		updateCodeButton(false);

		// Uses the same 11-character minimum as requestCode on the first screen.
		if (phone.length() >= 11) {
			PhoneCheckCallback phoneCheckCallback = new PhoneCheckCallback();
			ApiRequests.sendValidateCode(this, phone, true,
							phoneCheckCallback);
		} else {
			Toast toast = Toast.makeText(this, "请输入您的手机号码",
					Toast.LENGTH_SHORT);
			toast.show();
		}
	}

	/**
	 * false disables the button, shows the seconds left and starts a countdown thread. true
	 * restores the get-code label; CountdownTickRunnable calls it with true when time runs out.
	 */
	public final void updateCodeButton(boolean canClick) {
		codeButton.setEnabled(canClick);
		if (this.codeButton != null)
			if (canClick) {
				codeButton.setBackgroundResource(R.drawable.btn_register_code_2_selector);
				codeButton.setText(R.string.get_code);
			} else {
				codeButton.setBackgroundResource(R.drawable.btn_register_code_selector);
				// With the defaults, this is (60000 - 1000) / 1000 = 59.
				codeButton.setText("" + ((totalTime - elapsedTime) / 1000)
						+ "      " + getResources().getString(R.string.code_time));
				new Thread(new CountdownRunnable(this)).start();
			}
	}
	
	public final class PhoneCheckCallback implements ResponseListener{

		// the enclosing activity, read by the result runnable
		final Register2Activity activity = Register2Activity.this;

		@Override
		public final void onResponse(String path, int type, Object result,
				int flag) {
			// Posted so that PhoneCheckRunnable updates sentCode and shows toasts on the main
			// thread.
			handler.post(new PhoneCheckRunnable(this, type, result));
		}
		
	}

	public static void start(Activity activity, String phone) {
		Intent intent = new Intent(activity, Register2Activity.class);
		intent.putExtra("phone", phone);
		activity.startActivityForResult(intent, 1);
	}

	private View.OnClickListener clickListener = new Register2ClickListener(
			this);
	/**
	 * Package-visible so CountdownRunnable can post ticks to it from its background thread.
	 */
	Handler handler = new Register2Handler();
	private TextWatcher textWatcher = new CodeTextWatcher(this);
	
}
