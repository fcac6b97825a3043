/*
 * First register step: the user enters a phone number and requests a verification code.
 * PhoneTextWatcher enables the button once the field is non-empty, and Register1ClickListener
 * calls requestCode unless a request is already running. The reply comes back through
 * SmsCodeCallback, which posts SmsResultRunnable to the main-thread handler. On success, that
 * runnable stores the code and opens Register2Activity. onCreate also registers a VibrateReceiver
 * for the "register_action_finish" action, as the other two register screens do.
 */
package com.fennelin.parenting.ui.activity.register;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.api.ApiRequests;
import com.fennelin.parenting.ui.activity.BaseActivity;
import com.talmeno.libs.http.ResponseListener;

@SuppressLint("ResourceAsColor")
public class Register1Activity extends BaseActivity {

	EditText phoneEdit;
	private Button loginButton;
	private TextView loginLink, lookLink,testifiedLink;
	/**
	 * Mirrors whether the phone field is non-empty; PhoneTextWatcher keeps it current.
	 */
	boolean hasPhone = false;
	/**
	 * Set in requestCode and cleared when SmsResultRunnable handles the reply, so the button
	 * cannot start a second request in the meantime.
	 */
	boolean requesting = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register1);
		phoneEdit = (EditText) findViewById(R.id.etPhone);
		loginButton = (Button) findViewById(R.id.btnLogin);
		loginLink = (TextView) findViewById(R.id.tvLogin);
		lookLink = (TextView) findViewById(R.id.tvLook);
		testifiedLink = (TextView) findViewById(R.id.tvTestified);
		loginButton.setOnClickListener(clickListener);
		loginLink.setOnClickListener(clickListener);
		lookLink.setOnClickListener(clickListener);
		testifiedLink.setOnClickListener(clickListener);
		loginLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		lookLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		testifiedLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		phoneEdit.addTextChangedListener(textWatcher);
		// Called with the initial false, so the button starts disabled and greyed.
		updateLoginButton(hasPhone);
		vibrateReceiver = new VibrateReceiver();
		registerReceiver(vibrateReceiver, new IntentFilter(
				"register_action_finish"));
	}
	
	public final class SmsCodeCallback implements ResponseListener{

		// the enclosing activity, read by the result runnable
		final Register1Activity activity = Register1Activity.this;

		@Override
		public final void onResponse(String path, int type, Object result, int flag) {
			// Posted to the handler so SmsResultRunnable touches views on the main thread; the
			// path is passed on for logging.
			handler.post(new SmsResultRunnable(this, path, type, result));
		}
		
	}

	public final void requestCode() {
		// A number shorter than 11 characters gets a toast and no request; 11 or more characters
		// are sent as typed.
		if (phoneEdit.getText().length() >= 11) {
			requesting = true;
			SmsCodeCallback smscode = new SmsCodeCallback();
			String phone = "" + phoneEdit.getText();
			ApiRequests.sendValidateCode(this,phone,true,smscode);
		} else {
			Toast toast = Toast.makeText(this, "请输入正确的手机号码",
					Toast.LENGTH_SHORT);
			toast.show();
		}
	}

	/**
	 * The parameter shadows the hasPhone field, which this method does not change; the caller
	 * decides the state.
	 */
	public final void updateLoginButton(boolean hasPhone) {
		loginButton.setEnabled(hasPhone);
		if (hasPhone) {
			loginButton.setTextColor(getResources().getColor(R.color.white));
			loginButton.setBackgroundResource(R.drawable.btn_login_selector);
		} else {
			loginButton.setTextColor(getResources().getColor(
					R.color.color_fcfaf7));
			loginButton.setBackgroundResource(R.drawable.icon_login_no);
		}
	}
	
	public static void start(Activity activity) {
		Intent intent = new Intent(activity, Register1Activity.class);
		// Request code 1 is also used by the start methods of the other two register screens.
		activity.startActivityForResult(intent, 1);
	}

	/**
	 * Field initializers run before onCreate, so these listeners and the handler already exist
	 * when onCreate wires them up.
	 */
	private View.OnClickListener clickListener = new Register1ClickListener(
			this);
	/**
	 * Created during construction on the main thread, so runnables posted from the callback run
	 * there.
	 */
	private Handler handler = new Register1Handler();
	private TextWatcher textWatcher = new PhoneTextWatcher(this);
	
}
