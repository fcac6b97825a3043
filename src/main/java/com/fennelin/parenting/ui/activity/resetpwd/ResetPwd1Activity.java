/*
 * Collects a phone number and requests a verification code for a password reset. The text watcher
 * enables the button for any non-empty input, and the click listener calls requestCode unless a
 * request is in flight. The API reply comes back through a callback that posts a result task to
 * the handler. That task clears the in-flight flag and, on success, opens the code step.
 */
package com.fennelin.parenting.ui.activity.resetpwd;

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
import android.widget.Toast;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.api.ApiRequests;
import com.fennelin.parenting.ui.activity.BaseActivity;
import com.fennelin.parenting.ui.widget.Header;
import com.talmeno.libs.http.ResponseListener;

@SuppressLint("ResourceAsColor")
public class ResetPwd1Activity extends BaseActivity {
    /**
     * ui
     */
    EditText phoneInput;
    private Button loginButton;

    private static String actionFinish = "register_action_finish";

    boolean phoneValid = false;

    /**
     * data
     */
    public boolean isSetting;

    /**
     * Set when a code request is sent and cleared by ResetPwd1ResultTask; the click listener
     * ignores clicks while it is true.
     */
    boolean requesting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpwd1);

        // Defaults to true when the extra is absent; start() passes false.
        isSetting = getIntent().getBooleanExtra("isSetting", true);
        phoneInput = (EditText) findViewById(R.id.etPhone);
        loginButton = (Button) findViewById(R.id.btnLogin);

        loginButton.setOnClickListener(clickListener);
        phoneInput.addTextChangedListener(phoneWatcher);

        Header header = (Header) findViewById(R.id.header);
        header.setBackIcon(R.drawable.btn_header_back_selector, new ResetPwd1BackListener(this));
        header.setTitle("找回密码");

        // phoneValid is still false here, so the button starts disabled.
        setButtonEnabled(phoneValid);

        vibrateReceiver = new VibrateReceiver();
        IntentFilter filter = new IntentFilter(actionFinish);
        registerReceiver(vibrateReceiver, filter);
    }


    public final void requestCode() {
        String phone = phoneInput.getText() + "";
        // Fewer than 11 characters only shows a toast and leaves requesting false.
        if (phone.length() >= 11) {
            ApiRequests.sendValidateCode(this, phoneInput.getText() + "", false, new ResetPwd1ResponseCallback());
            requesting = true;
        } else {
            Toast.makeText(this, "请输入您的手机号码", Toast.LENGTH_SHORT).show();
        }
    }

    public final void setButtonEnabled(boolean enable) {
        loginButton.setEnabled(enable);
        if (enable) {
            loginButton.setTextColor(getResources().getColor(R.color.white));
            loginButton.setBackgroundResource(R.drawable.btn_login_selector);
        } else {
            loginButton.setTextColor(getResources().getColor(R.color.color_fcfaf7));
            loginButton.setBackgroundResource(R.drawable.icon_login_no);
        }
    }

    /**
     * Opens this screen for a result with request code 1 and isSetting false.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ResetPwd1Activity.class);
        intent.putExtra("isSetting", false);
        activity.startActivityForResult(intent, 1);
    }

    public final class ResetPwd1ResponseCallback implements ResponseListener {

        final ResetPwd1Activity activity = ResetPwd1Activity.this;

        @Override
        public final void onResponse(String url, int resultCode, Object result, int t) {
            // Posting through the handler runs the result task on the thread that created the
            // activity.
            handler.post(new ResetPwd1ResultTask(this, resultCode, result));
        }
    }

    /**
     * Field initialisers run when the activity is constructed, before onCreate, so these objects
     * already exist when onCreate attaches them.
     */
    private View.OnClickListener clickListener = new ResetPwd1ClickListener(this);

	/**
	 * Made with the no-argument constructor during construction, so posted tasks run on the main
	 * looper.
	 */
	private Handler handler = new ResetPwd1Handler();

	private TextWatcher phoneWatcher = new PhoneWatcher(this);


}
