/*
 * Builds a centered, full-width dialog with a content line and two buttons. Both buttons call the
 * same onConfirm and then cancel the dialog, so a listener can tell them apart only by the view it
 * receives.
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

public final class RegisteredTipsDialog extends Dialog {

    private TextView cancelView;
    private TextView okView;
    private TextView contentView;

    RegisteredTipsListener listener;

    public RegisteredTipsDialog(Context context) {
        super(context, R.style.theme_dialog);
        setContentView(R.layout.dialog_tips_registed);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(true);

        cancelView = (TextView) findViewById(R.id.tvCancel);
        okView = (TextView) findViewById(R.id.tvOK);
        contentView = (TextView) findViewById(R.id.tvContent);

        cancelView.setOnClickListener(new RegisteredCancelListener(this));
        okView.setOnClickListener(new RegisteredOkListener(this));
    }

    /**
     * A null argument leaves the layout's text in place.
     */
    public final void setContent(String name) {
        if (name != null) {
            contentView.setText(name);
        }
    }

    public final void setListener(RegisteredTipsListener listener) {
        this.listener = listener;
    }


    public interface RegisteredTipsListener {

        /**
         * Called with the clicked button's view, from either button, only if a listener is set; an
         * outside touch closes the dialog without calling it.
         */
        void onConfirm(View view);
    }
}
