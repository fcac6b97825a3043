/*
 * Handles a long press on a step button. It hides the keyboard and clears input focus, then starts
 * continuous stepping, up for the increment id and down otherwise. Returning true consumes the
 * press so no click follows.
 */
package com.talmeno.libs.widget.picker;

import android.view.View;

import com.fennelin.parenting.R;

final class StepLongClickListener implements View.OnLongClickListener {

	private NumberPicker numberPicker;

	StepLongClickListener(NumberPicker picker) {
		numberPicker = picker;
	}

	@Override
	public final boolean onLongClick(View v) {
		numberPicker.hideSoftInput();
		numberPicker.inputText.clearFocus();
		if (v.getId() == R.id.increment) {
			numberPicker.startLongPressChange(true);
		} else {
			numberPicker.startLongPressChange(false);
		}
		return true;
	}
}
