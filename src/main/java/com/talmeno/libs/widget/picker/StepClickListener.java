/*
 * Handles taps on a NumberPicker's step buttons. It hides the soft keyboard and drops input focus,
 * then steps the value by one: up for the increment id, down for any other view.
 */
package com.talmeno.libs.widget.picker;

import android.view.View;

import com.fennelin.parenting.R;

final class StepClickListener implements View.OnClickListener {

	private NumberPicker numberPicker;

	StepClickListener(NumberPicker picker) {
		numberPicker = picker;
	}

	@Override
	public final void onClick(View v) {
		numberPicker.hideSoftInput();
		numberPicker.inputText.clearFocus();
		if (v.getId() == R.id.increment) {
			numberPicker.changeValueByOne(true);
		} else {
			numberPicker.changeValueByOne(false);
		}
	}
}
