/*
 * Screen for setting a new password: two masked fields share one TextWatcher, updateSubmitButton
 * sets the submit button's look, and resetPassword sends the encoded password together with the
 * token. The server reply comes back through ResetPasswordCallback, which hands it to handler4 as
 * a PasswordResultRunnable. resetPending turns true when a request is dispatched and turns false
 * again through clearResetPending. The receiver registered in onCreate listens for the
 * register_action_finish broadcast.
 */
package com.fennelin.parenting.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.api.ApiConstants;
import com.fennelin.parenting.data.api.ApiRequests;
import com.fennelin.parenting.data.api.ApiResultParser;
import com.fennelin.parenting.ui.widget.Header;
import com.talmeno.libs.http.HttpDispatcher;
import com.talmeno.libs.http.HttpRequest;
import com.talmeno.libs.http.ResponseListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 重置密码
 */
@SuppressLint("ResourceAsColor")
public class MotifyPasswordActivity extends BaseActivity {

	/**
	 * Both fields share textWatcher, but resetPassword sends only pwdEdit's text.
	 */
	EditText pwdEdit, pwdConfirmEdit;
	ProgressDialog progressDialog;
	private Button submitButton;
	/**
	 * submitEnabled starts false, so onCreate draws the disabled style; resetPending is set after
	 * each dispatch.
	 */
	boolean submitEnabled = false,resetPending = false;

	private Handler handler4 = new MotifyPasswordPlaceholderHandler();

	private View.OnClickListener submitClickListener = new PasswordSubmitClickListener(this);

	private TextWatcher textWatcher = new PasswordTextWatcher(this);

	/**
	 * Static and package-visible, so code that holds only an activity reference can clear
	 * resetPending.
	 */
	static void clearResetPending(MotifyPasswordActivity activity) {
		activity.resetPending = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resetpwd3);
		
		pwdEdit = (EditText) findViewById(R.id.etPwd);
		pwdConfirmEdit = (EditText) findViewById(R.id.etPwd2);

		pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		pwdConfirmEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());

		submitButton = (Button) findViewById(R.id.btnLogin);
		submitButton.setOnClickListener(submitClickListener);

		pwdEdit.addTextChangedListener(textWatcher);
		pwdConfirmEdit.addTextChangedListener(textWatcher);
		submitButton.setText("完成重置 ");
		Header header = (Header) findViewById(R.id.header);
		header.setBackIcon(R.drawable.btn_header_back_selector, new PasswordBackClickListener(this));
		header.setTitle("重置密码");
		
		// Applies the starting look from submitEnabled before any text is typed.
		updateSubmitButton(submitEnabled);
		vibrateReceiver = new VibrateReceiver();
		registerReceiver(vibrateReceiver, new IntentFilter(FINISH_ACTION));
	}

	private static String FINISH_ACTION = "register_action_finish";

	/**
	 * Reuses a dialog that is already showing instead of stacking another. The dialog is
	 * cancelable, and cancelling it runs PasswordCancelListener.
	 */
	public final void resetPassword() {
		if (progressDialog == null || !progressDialog.isShowing()) {
			progressDialog = ProgressDialog.show(this, "修改密码", "正在找回密码,请稍后...", true, true);
			progressDialog.setOnCancelListener(new PasswordCancelListener(this));
		}
		// Appending "" turns the Editable into a String; an empty field is passed to
		// encodePassword as "".
		String pwd = pwdEdit.getText() + "";
		ResponseListener callback = new ResetPasswordCallback(); // 回调函数来处理服务器返回的结果
		HttpRequest request = new HttpRequest(ApiConstants.modifyPasswordUrl);
		request.setParser(new ApiResultParser(String.class, false));
		request.setListener(callback);

		// 包装请求参数
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", ApiConstants.token);
		// If encodePassword throws, the request still goes out with only the token.
		try {
			params.put("password", ApiRequests.encodePassword(pwd));
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpDispatcher.getInstance(this).execute(request, params);
		// Set once execute has been called, not when the request succeeds.
		resetPending = true;
	}


	public final class ResetPasswordCallback implements ResponseListener {
		// the enclosing activity, read by the result runnable
		final MotifyPasswordActivity activity = MotifyPasswordActivity.this;

		@Override
		public final void onResponse(String url, int what, Object obj, int arg1) {
			// Posting to handler4 moves result handling onto that handler's thread, whatever
			// thread onResponse is called on.
			handler4.post(new PasswordResultRunnable(this, what, obj));
		}
	}

	/**
	 * Changes only the text colour and background; the click listener stays active in both states.
	 */
	public final void updateSubmitButton(boolean enabled) {
		if (enabled) {
			submitButton.setTextColor(getResources().getColor(R.color.white));
			submitButton.setBackgroundResource(R.drawable.btn_login_selector);
		} else {
			submitButton.setTextColor(getResources().getColor(R.color.color_fcfaf7));
			submitButton.setBackgroundResource(R.drawable.icon_login_no);
		}
	}
	
	
	public static void start(Activity activity) {
		Intent resetPwdIntent = new Intent(activity, MotifyPasswordActivity.class);
		activity.startActivity(resetPwdIntent);
	}

}
