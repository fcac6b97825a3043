/*
 * Last register step: the user sets a password for the phone and code passed in the intent, and
 * register posts the new account to the register endpoint. PasswordWatcher watches both password
 * fields, and Register3SubmitListener handles the submit button. The reply comes back through
 * RegisterCallback, which posts Register3ResultTask to the main-thread handler. A progress dialog
 * stays up while the request runs, with RegisterCancelListener attached for when it is cancelled.
 */
package com.fennelin.parenting.ui.activity.register;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.api.ApiConstants;
import com.fennelin.parenting.data.api.ApiRequests;
import com.fennelin.parenting.data.api.ApiResultParser;
import com.fennelin.parenting.data.bean.User;
import com.fennelin.parenting.data.bean.UserInfo;
import com.fennelin.parenting.ui.activity.BaseActivity;
import com.fennelin.parenting.utils.Format;
import com.talmeno.libs.http.HttpRequest;
import com.talmeno.libs.http.HttpSender;
import com.talmeno.libs.http.ResponseListener;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("ResourceAsColor")
public class Register3Activity extends BaseActivity {
	EditText pwdEdit, pwdConfirmEdit;
	private Button submitButton;

	/**
	 * Starts false, so the submit button begins with the disabled look.
	 */
	boolean valid = false;
	/**
	 * username holds the phone number, because CodeTextWatcher passes the phone under this key.
	 */
	String username = null, code = null;
	/**
	 * Set once register has queued its request.
	 */
	boolean requesting = false;

	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register3);
		username = getIntent().getStringExtra("username");
		code = getIntent().getStringExtra("code");
		pwdEdit = (EditText) findViewById(R.id.etPwd);
		pwdConfirmEdit = (EditText) findViewById(R.id.etPwd2);
		submitButton = (Button) findViewById(R.id.btnLogin);
		submitButton.setOnClickListener(clickListener);
		pwdEdit.addTextChangedListener(textWatcher);
		pwdConfirmEdit.addTextChangedListener(textWatcher);
		updateSubmitButton(valid);
		
		vibrateReceiver = new VibrateReceiver();
		registerReceiver(vibrateReceiver, new IntentFilter(
				"register_action_finish"));
	}

	public final void register(String phone, String pwd, String code) {
		// A dialog that is already showing is reused, so repeated calls do not stack dialogs.
		if (progressDialog == null || (!progressDialog.isShowing())) {
			// Indeterminate and cancelable; cancelling goes to RegisterCancelListener.
			progressDialog = ProgressDialog.show(this, "注册", "正在注册,请稍后...",
					true, true);
			progressDialog.setOnCancelListener(new RegisterCancelListener(this));
		}
		// Only the phone and password come from the caller. The name is the default string
		// resource, and the remaining arguments are fixed values, including the current date.
		User user = new User(null, phone, pwd,
				getString(R.string.user_name_default), 0, 2, "", new Date());

		RegisterCallback registerCallback = new RegisterCallback();
		HttpRequest request = new HttpRequest(ApiConstants.registerUrl);
		// The reply is parsed into a UserInfo object.
		request.setParser(new ApiResultParser(UserInfo.class,
				false));
		request.setListener(registerCallback);
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", user.getPhone());
		// If encoding throws, the trace is printed and the request is still sent, without a
		// password entry.
		try {
			params.put("password", ApiRequests.encodePassword(user.getPassword()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.put("name", user.getName());
		params.put("sex", user.getSex() + "");
		params.put("type", user.getType() + "");
		params.put("blood", user.getBlood());
		// Sends the code argument, which callers supply, not the code field.
		params.put("validateCode", code);
		Date date = user.getBirthDate();
		// birthDate is sent only when the user has one, formatted by Format.getDate.
		if (date != null) {
			params.put("birthDate", Format.getDate(date));
		}
		HttpSender.with(this).send(request, params);
		requesting = true;
	}

	/**
	 * Only the text colour and background change; the enabled state is not touched here.
	 */
	public final void updateSubmitButton(boolean valid) {
		if (valid) {
			submitButton.setTextColor(getResources().getColor(R.color.white));
			submitButton.setBackgroundResource(R.drawable.btn_login_selector);
		} else {
			submitButton.setTextColor(getResources().getColor(
					R.color.color_fcfaf7));
			submitButton.setBackgroundResource(R.drawable.icon_login_no);

		}
	}
	
	/**
	 * username carries the phone number and code carries the verified code, both read back in
	 * onCreate.
	 */
	public static void start(Activity activity, String username, String code) {
		Intent intent = new Intent(activity, Register3Activity.class);
		intent.putExtra("username", username);
		intent.putExtra("code", code);
		activity.startActivityForResult(intent, 1);
	}

	private View.OnClickListener clickListener = new Register3SubmitListener(
			this);
	/**
	 * Created on the main thread during construction, so the result task posted by
	 * RegisterCallback runs there.
	 */
	private Handler handler = new Register3Handler();
	private TextWatcher textWatcher = new PasswordWatcher(this);
	
	public final class RegisterCallback implements ResponseListener{

		// the enclosing activity, read by the result runnable
		final Register3Activity activity = Register3Activity.this;

		@Override
		public final void onResponse(String path, int type, Object result, int flag) {
			// Posted so that Register3ResultTask runs on the main thread.
			handler.post(new Register3ResultTask(this, type, result));
		}
		
	}
}
