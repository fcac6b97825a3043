/*
 * Builds a centered, full-width dialog telling the user they are not logged in, with a register
 * button wired to RegisterClickListener and a login button wired to LoginClickListener. Both
 * listeners read the package-private listener and context fields directly.
 */
package com.fennelin.parenting.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fennelin.parenting.R;

public final class LoginTipsDialog extends Dialog {

    LoginTipsListener listener;

    private TextView registerButton;
    /**
     * Kept because RegisterClickListener casts it to Activity, so it must be an Activity for the
     * register button to work.
     */
    Context context;
    private TextView loginButton;

    public LoginTipsDialog(Context context) {
        super(context, R.style.theme_dialog);
        this.context = context;
        setContentView(R.layout.dialog_tips_not_login);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(true);

        registerButton = (TextView) findViewById(R.id.tvRegeist);
        loginButton = (TextView) findViewById(R.id.tvLogin);

        registerButton.setOnClickListener(new RegisterClickListener(this));
        loginButton.setOnClickListener(new LoginClickListener(this));
    }

    public final void setListener(LoginTipsListener listener) {
        this.listener = listener;
    }


    public interface LoginTipsListener {

        /**
         * The boolean is true when the register button is clicked and false when the login button
         * is clicked.
         */
        void onClick(View view, boolean b);

    }
}
