/*
 * Consumes ACTION_MOVE touches on the view it is attached to, which stops list scrolling. Other
 * actions return false, so taps reach the item-click handling.
 */
package com.fennelin.parenting.ui.dialog;

import android.view.MotionEvent;
import android.view.View;

final class MoveTouchListener implements View.OnTouchListener {

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			return true;
		}
		return false;
	}

}
