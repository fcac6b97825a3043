/*
 * Builds a centered, full-width confirmation dialog with a content line and two buttons. Clicks
 * reach the listener field through ConfirmCancelClickListener, which reports false, and
 * ConfirmOkClickListener, which reports true. Callers set the texts and the listener before
 * showDialog; closing the dialog by an outside touch calls neither button listener, so the
 * listener hears nothing then.
 */
package com.fennelin.parenting.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fennelin.parenting.R;

public final class ConfirmDialog extends Dialog {

    private TextView cancelView;
    private TextView okView;
    private TextView contentView;

    /**
     * Package-private so the two button listeners can read it; when it is null, a click only
     * closes the dialog.
     */
    AlbumDialog.OnConfirmListener listener;

    public ConfirmDialog(Context context) {
        super(context, R.style.theme_dialog);
        setContentView(R.layout.dialog_confirm);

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

        cancelView.setOnClickListener(new ConfirmCancelClickListener(this));
        okView.setOnClickListener(new ConfirmOkClickListener(this));
    }
    public final void showDialog(){
        setCanceledOnTouchOutside(true);
        show();
    }

    /**
     * A null argument keeps the text from the layout; the two button-text setters below work the
     * same way.
     */
    public final void setContent(String name) {
        if (name != null) {
            contentView.setText(name);
        }
    }

    public final void setCancelText(String cancel){
        if (cancel != null) {
            cancelView.setText(cancel);
        }
    }
    public final void setOkText(String ok){
        if (ok != null) {
            okView.setText(ok);
        }
    }

    public final void setListener(AlbumDialog.OnConfirmListener listener) {
        this.listener = listener;
    }
}
