/*
 * Consumes move events so the list it is attached to does not scroll, while taps still reach the
 * item click listener.
 */
package com.fennelin.parenting.ui.dialog;

import android.view.MotionEvent;
import android.view.View;

final class ListTouchBlocker implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return false;
    }
}
