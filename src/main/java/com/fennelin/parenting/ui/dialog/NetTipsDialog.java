/*
 * Builds a centered, full-width dialog for a missing network, with cancel and OK buttons whose
 * clicks go to a NetTipsHelper. The helper does nothing until it is bound to a course fragment and
 * an anchor view. It acts only on a false result, which is what the cancel button sends.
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
import com.fennelin.parenting.ui.course.BaseCourseFragment;

public final class NetTipsDialog extends Dialog {

    NetTipsHelper listener;
    private TextView cancelButton;
    private TextView okButton;

    public NetTipsDialog(Context context) {
        super(context, R.style.theme_dialog);
        setContentView(R.layout.dialog_tips_not_net);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(true);

        cancelButton = (TextView) findViewById(R.id.tvCancel);
        okButton = (TextView) findViewById(R.id.tvOK);
        cancelButton.setOnClickListener(new NetTipsCancelListener(this));
        okButton.setOnClickListener(new NetTipsOkListener(this));
    }

    public final void setListener(NetTipsHelper listener) {
        this.listener = listener;
    }

    /**
     * Holds one fragment and one anchor; binding again replaces both.
     */
    public static  final class NetTipsHelper {
        private BaseCourseFragment callback;
        private View anchor;

        public final void bind(BaseCourseFragment callback, View anchor) {
            this.callback = callback;
            this.anchor = anchor;
        }

        public final void onResult(boolean succ) {
            // Does nothing for true or while either field is unbound; for false it calls
            // showLoading and then showContent on the same anchor.
            if (!succ && this.callback != null && this.anchor != null) {
                this.callback.showLoading(this.anchor);
                this.callback.showContent(this.anchor);
            }
        }
    }
}
