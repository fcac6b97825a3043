package com.fennelin.parenting.ui.dialog;

import android.view.View;

final class NetTipsOkListener implements View.OnClickListener {
    private NetTipsDialog dialog;

    NetTipsOkListener(NetTipsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (this.dialog.listener != null) {
            this.dialog.listener.onResult(true);
        }
        this.dialog.cancel();
    }
}
