/*
 * Takes a new password and its confirmation, then submits the password with the phone and
 * verification code passed in from the code step. One watcher is attached to both fields, and the
 * button starts disabled while ready is false. A click runs the length check in
 * ResetPwd3ClickListener before submit. submit shows a progress dialog and posts the reset form;
 * the reply returns through the handler as a ResetPwdResultRunnable.
 */
package com.fennelin.parenting.ui.activity.resetpwd;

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
import com.fennelin.parenting.data.bean.UserInfo;
import com.fennelin.parenting.ui.activity.BaseActivity;
import com.fennelin.parenting.ui.widget.Header;
import com.talmeno.libs.http.HttpRequest;
import com.talmeno.libs.http.RequestManager;
import com.talmeno.libs.http.ResponseListener;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("ResourceAsColor")
public class ResetPwd3Activity extends BaseActivity {

    /**
     * ui
     */
    EditText passwordInput;
    EditText confirmInput;
    private Button submitButton;

    ProgressDialog progressDialog;

    /**
     * data
     */
    boolean isSetting;
    /**
     * Starting value for the submit button's enabled state.
     */
    boolean ready = false;

    String phone = null;
    String code = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpwd3);

        isSetting = getIntent().getBooleanExtra("isSetting", true);
        // The phone arrives under the "username" extra, as written by start().
        phone = getIntent().getStringExtra("username");
        code = getIntent().getStringExtra("code");

        passwordInput = (EditText) findViewById(R.id.etPwd);
        confirmInput = (EditText) findViewById(R.id.etPwd2);
        submitButton = (Button) findViewById(R.id.btnLogin);


        submitButton.setOnClickListener(clickListener);
        passwordInput.addTextChangedListener(passwordWatcher);
        confirmInput.addTextChangedListener(passwordWatcher);

        // Only the button label differs for the setting flow.
        if (isSetting) {
            submitButton.setText("完成 ");
        }

        Header header = (Header) findViewById(R.id.header);
        header.setBack("", new FinishClickListener(this));
        header.setTitle("设置密码");


        setButtonEnabled(ready);

        vibrateReceiver = new VibrateReceiver();
        IntentFilter filter = new IntentFilter("register_action_finish");
        registerReceiver(vibrateReceiver, filter);
    }

    public final void submit(String code) {
        // A dialog that is already showing is reused, so repeated submits do not stack dialogs.
        if (progressDialog == null || !progressDialog.isShowing()) {
            // Indeterminate and cancelable, so the back key can dismiss it and trigger
            // CancelToastListener.
            progressDialog = ProgressDialog.show(this, "找回密码", "正在找回密码,请稍后...", true, true);
            progressDialog.setOnCancelListener(new CancelToastListener(this));
        }
        String phoneNumber = phone;
        // The password is sent untrimmed, although the click check measures the trimmed text.
        String password = passwordInput.getText() + "";
        // String.valueOf turns a null code into the text "null".
        String validateCode = String.valueOf(code);
        ResetPwd3ResponseCallback callback = new ResetPwd3ResponseCallback();
        HttpRequest request = new HttpRequest(ApiConstants.resetPasswordUrl);
        // Replies are parsed as a plain String result.
        request.setParser(new ApiResultParser(String.class, false));
        request.setListener(callback);
        Map<String, String> params = new HashMap<>();
        params.put("phone", phoneNumber);
        // If encoding throws, the trace is printed and the form is posted without a password
        // field.
        try {
            // 密码加密后提交
            params.put("password", ApiRequests.encodePassword(password));
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("validateCode", validateCode);
        // The form is sent as a POST through the shared RequestManager.
        RequestManager.getInstance(this).post(request, params);
    }

    public final void setButtonEnabled(boolean enable) {
        submitButton.setEnabled(enable);
        if (enable) {
            submitButton.setTextColor(getResources().getColor(R.color.white));
            submitButton.setBackgroundResource(R.drawable.btn_login_selector);
        } else {
            submitButton.setTextColor(getResources().getColor(R.color.color_fcfaf7));
            submitButton.setBackgroundResource(R.drawable.icon_login_no);
        }
    }

    /**
     * 重置密码请求回调
     */
    public final class ResetPwd3ResponseCallback implements ResponseListener {

        final ResetPwd3Activity activity = ResetPwd3Activity.this;

        @Override
        public final void onResponse(String url, int resultCode, Object result, int t) {
            // Hands the reply to the handler so that the result runs on the main thread.
            handler.post(new ResetPwdResultRunnable(this, resultCode, result));
        }
    }


    /**
     * The extras written here are read back in onCreate; the request code is 1.
     */
    public static void start(Activity activity, String phone, String code, boolean isSetting) {
        Intent intent = new Intent(activity, ResetPwd3Activity.class);
        intent.putExtra("isSetting", isSetting);
        intent.putExtra("username", phone);
        intent.putExtra("code", code);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * event
     */
    private View.OnClickListener clickListener = new ResetPwd3ClickListener(this);

    /**
     * Created during construction on the main thread, so posted results run there.
     */
    Handler handler = new ResetPwd3Handler();

    private TextWatcher passwordWatcher = new PasswordMatchWatcher(this);
}
