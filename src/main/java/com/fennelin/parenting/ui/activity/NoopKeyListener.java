/*
 * Dialog key listener that returns false for every key, so each key event keeps the dialog's
 * default handling; UserInfoActivity sets it on the states dialog in edit mode.
 */
package com.fennelin.parenting.ui.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class NoopKeyListener implements DialogInterface.OnKeyListener {

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i,
            KeyEvent keyEvent) {
        return false;
    }
}
