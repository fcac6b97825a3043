/*
 * Returns true only for ACTION_MOVE, so it consumes drag events on its view while down and up
 * events pass on to normal handling.
 */
package com.fennelin.parenting.ui.dialog;

import android.view.MotionEvent;
import android.view.View;

final class MoveEventBlocker implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return false;
    }
}
