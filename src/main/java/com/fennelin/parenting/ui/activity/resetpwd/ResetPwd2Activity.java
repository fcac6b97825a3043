/*
 * Shows the phone number the code went to and checks the typed code, through CodeWatcher, against
 * the static verifyCode. The code button starts disabled with a 60-second countdown. A
 * CountdownTask thread runs it, posting CountdownTickTask updates to the handler; those updates
 * share totalMillis and elapsedMillis with setButtonEnabled. Clicking the button again requests a
 * new code and restarts the countdown, and ResetPwd2ResultTask replaces verifyCode on success.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.api.ApiRequests;
import com.fennelin.parenting.ui.activity.BaseActivity;
import com.fennelin.parenting.ui.widget.Header;
import com.talmeno.libs.http.ResponseListener;

@SuppressLint("ResourceAsColor")
public class ResetPwd2Activity extends BaseActivity {

    /**
     * ui
     */
    EditText codeInput;
    Button codeButton;
    private TextView tipText;
    ImageView tipIcon;

    private static String actionFinish = "register_action_finish";

    /**
     * data
     */
    public static String verifyCode = null;
    boolean isSetting;
    String phone = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpwd2);

        isSetting = getIntent().getBooleanExtra("isSetting", true);
        // The phone comes from the extra written by start().
        phone = getIntent().getStringExtra("phone");

        codeInput = (EditText) findViewById(R.id.etCode);
        codeButton = (Button) findViewById(R.id.btnCode);
        tipText = (TextView) findViewById(R.id.tvTips);
        tipIcon = (ImageView) findViewById(R.id.imgTips);

        codeButton.setOnClickListener(clickListener);
        codeInput.addTextChangedListener(codeWatcher);

        Header header = (Header) findViewById(R.id.header);
        header.setBack("", new ResetPwd2BackListener(this));
        header.setTitle("校验验证码");

        tipText.setText("验证码已经发送至手机号：" + phone);
        // Disabling here starts the first countdown as soon as the screen opens.
        setButtonEnabled(false);

        vibrateReceiver = new VibrateReceiver();
        IntentFilter filter = new IntentFilter(actionFinish);
        registerReceiver(vibrateReceiver, filter);
    }

    public final void requestCode() {
        // The button is disabled and a countdown begins before the length check, so a short number
        // still starts one.
        setButtonEnabled(false);
        String phoneNumber = phone;
        if (phoneNumber.length() >= 11) {
            ApiRequests.sendValidateCode(this, phone, false, new ResetPwd2ResponseCallback());
        } else {
            Toast.makeText(this, "请输入您的手机号码", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Countdown length in milliseconds; elapsedMillis starts at one second, so the first label
     * shows (60000 - 1000) / 1000 = 59.
     */
    int totalMillis = 1000 * 60;
    int elapsedMillis = 1000;

    public final void setButtonEnabled(boolean enable) {
        codeButton.setEnabled(enable);
        if (codeButton != null) {
            if (enable) {
                codeButton.setBackgroundResource(R.drawable.btn_register_code_2_selector);
                codeButton.setText(R.string.get_code);
            } else {
                codeButton.setBackgroundResource(R.drawable.btn_register_code_selector);
                // Every disabling call also starts a new CountdownTask thread.
                codeButton.setText((totalMillis - elapsedMillis) / 1000 + "      " + getResources().getString((R.string.code_time)));
                CountdownTask timeRunnable = new CountdownTask(this);
                new Thread(timeRunnable).start();
            }
        }
    }

    /**
     * isSetting is passed through so that the final step can label its button.
     */
    public static void start(Activity activity, String phone, boolean isSetting) {
        Intent intent = new Intent(activity, ResetPwd2Activity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("isSetting", isSetting);
        activity.startActivityForResult(intent, 1);

    }


    public final class ResetPwd2ResponseCallback implements ResponseListener {

        final ResetPwd2Activity activity = ResetPwd2Activity.this;

        @Override
        public final void onResponse(String url, int resultCode, Object result, int t) {
            handler.post(new ResetPwd2ResultTask(this, resultCode, result));
        }
    }

    /**
     * event
     */
    private View.OnClickListener clickListener = new ResetPwd2ClickListener(this);

    /**
     * Created during construction on the main thread, so ticks and result tasks run there.
     */
    Handler handler = new ResetPwd2Handler();

    /**
     * 验证码校验
     */
    private TextWatcher codeWatcher = new CodeWatcher(this);
}
