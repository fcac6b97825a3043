/*
 * Blocks drag scrolling of the list by consuming move events, leaving down and up events to the
 * list so taps still register as clicks.
 */
package com.fennelin.parenting.ui.dialog;

import android.view.MotionEvent;
import android.view.View;

final class BabyStateListTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return false;
    }
}
