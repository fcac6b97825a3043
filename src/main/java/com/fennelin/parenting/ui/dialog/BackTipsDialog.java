package com.fennelin.parenting.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import com.fennelin.parenting.R;

/**
 * Tells the user that a page closes with a swipe to the right.
 */
public final class BackTipsDialog extends Dialog {

    public BackTipsDialog(Context context) {
        super(context, R.style.theme_dialog);
        setContentView(R.layout.dialog_tips_back);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.tvOK).setOnClickListener(new DialogCancelClickListener(this));
    }
}
