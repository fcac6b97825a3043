/*
 * Builds a centered, full-width play-tips dialog with two buttons; each reports false (cancel) or
 * true (OK) to an AlbumDialog.OnConfirmListener and then closes the dialog.
 */
package com.fennelin.parenting.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fennelin.parenting.R;

public final class PlayTipsDialog extends Dialog {

    private TextView cancelView;
    private TextView okView;

    /**
     * Package-private for PlayTipsCancelListener and PlayTipsOkListener; when it is null the
     * buttons only close the dialog, and closing by an outside touch never reaches it.
     */
    AlbumDialog.OnConfirmListener listener;

    public PlayTipsDialog(Context context) {
        super(context, R.style.theme_dialog);
        setContentView(R.layout.dialog_tips_play);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(true);

        cancelView = (TextView) findViewById(R.id.tvCancel);
        okView = (TextView) findViewById(R.id.tvOK);
        cancelView.setOnClickListener(new PlayTipsCancelListener(this));
        okView.setOnClickListener(new PlayTipsOkListener(this));
    }

    public final void setListener(AlbumDialog.OnConfirmListener listener) {
        this.listener = listener;
    }
}
