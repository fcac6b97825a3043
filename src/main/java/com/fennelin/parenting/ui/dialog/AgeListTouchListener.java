/*
 * Consumes move events on the list so dragging does not scroll it, while down and up events pass
 * through so taps still select rows.
 */
package com.fennelin.parenting.ui.dialog;

import android.view.MotionEvent;
import android.view.View;

final class AgeListTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return false;
    }
}
