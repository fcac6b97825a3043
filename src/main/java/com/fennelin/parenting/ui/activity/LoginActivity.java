/*
 * Login screen. onCreate routes all four buttons to one LoginClickListener. It then uses the
 * stored user either to go straight to MainActivity or to prefill the phone field, and registers a
 * VibrateReceiver for the loginAction broadcast. login() shows a cancelable progress dialog and
 * sends the request through ApiRequests; the response is handed to handler as a
 * LoginResultRunnable.
 */
package com.fennelin.parenting.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fennelin.parenting.Fennelin;
import com.fennelin.parenting.R;
import com.fennelin.parenting.data.api.ApiRequests;
import com.fennelin.parenting.data.bean.User;
import com.fennelin.parenting.utils.UserUtil;
import com.talmeno.libs.http.ResponseListener;

public class LoginActivity extends BaseActivity {

	public EditText phoneInput, pwdInput;
	private Button loginButton, guestButton;
	private TextView registerView, resetPwdView;
	/**
	 * Taken from the isShowRegister extra and defaults to true. Only when it is true can a stored
	 * session skip this screen.
	 */
	private boolean showRegister = true;

	private View.OnClickListener clickListener = new LoginClickListener(this);

	/**
	 * The broadcast action the VibrateReceiver is registered for in onCreate.
	 */
	public static String loginAction = "LoginActivity";
	public static final String ACTION_LOGIN_SUCCESS = "com.fennelin.parenting.action.LOGIN_SUCCESS";

	ProgressDialog progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		showRegister = getIntent().getBooleanExtra("isShowRegister", true);
		phoneInput = (EditText) findViewById(R.id.etPhone);
		pwdInput = (EditText) findViewById(R.id.etPwd);
		loginButton = (Button) findViewById(R.id.btnLogin);
		guestButton = (Button) findViewById(R.id.btnGuest);
		registerView = (TextView) findViewById(R.id.tvRegister);
		resetPwdView = (TextView) findViewById(R.id.tvResetPqssword);

		loginButton.setOnClickListener(clickListener);
		guestButton.setOnClickListener(clickListener);
		registerView.setOnClickListener(clickListener);
		resetPwdView.setOnClickListener(clickListener);

		// 如果手机原有登录账户，自动取出，帮助用户登录
		User user = UserUtil.getInstance().getUser();
		if (showRegister) {
			if (user != null) {
				// A stored id or status 2 counts as signed in, so the activity opens MainActivity
				// and finishes. Otherwise only a status-1 user with a phone has the field
				// prefilled.
				if (user.getId() != null || user.getStatus() == 2) {
					MainActivity.start(this); //跳转到主界面
					finish();
				} else {
					if (user.getPhone() != null && user.getStatus() == 1) //非游客
						phoneInput.setText(user.getPhone());
				}
			}
		} else {
			// When opened with isShowRegister false, the screen always stays open and only
			// prefills the phone of a status-1 user.
			if (user != null && user.getStatus() == 1) { //非游客
				phoneInput.setText(user.getPhone());
			}
		}

		registerView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		resetPwdView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		vibrateReceiver = new VibrateReceiver();
		registerReceiver(vibrateReceiver, new IntentFilter(
				loginAction));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key asks the app to exit and then still passes the event on to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			Fennelin.getInstance().exitApp();
		return super.onKeyDown(keyCode, event);
	}

	public final void login(String phone, String pwd) {
		// A dialog that is already showing is reused, so repeated taps do not stack dialogs, but
		// the request is still sent on every call.
		if (progressDialog == null || !progressDialog.isShowing()) {
			progressDialog = ProgressDialog.show(this, "登录", "正在登录,请稍后...", true, true);
			progressDialog.setOnCancelListener(new LoginCancelListener(this));
		}
		ApiRequests.login(this, phone, pwd, new LoginResponseListener());
	}

	public final class LoginResponseListener implements ResponseListener {
		final LoginActivity activity = LoginActivity.this;

		@Override
		public final void onResponse(String url, int requestCode,
				Object response, int resultCode) {
			// Only the request code and response are forwarded; the result is handled when handler
			// runs LoginResultRunnable.
			handler.post(new LoginResultRunnable(this, requestCode, response));
		}
	}
	
	private Handler handler = new LoginPlaceholderHandler();

	public static void start(Context context, boolean isShowRegister) {
		Intent intent = new Intent(context, LoginActivity.class);
		intent.putExtra("isShowRegister", isShowRegister);
		context.startActivity(intent);
	}
}
