/*
 * On gaining focus, selects the picker's whole input text so typing replaces it. On losing focus,
 * clears the selection and has the picker validate what was typed.
 */
package com.talmeno.libs.widget.picker;

import android.view.View;

final class EditFocusListener implements View.OnFocusChangeListener {

	private NumberPicker numberPicker;

	EditFocusListener(NumberPicker picker) {
		numberPicker = picker;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			numberPicker.inputText.selectAll();
		} else {
			numberPicker.inputText.setSelection(0, 0);
			numberPicker.validateInputTextView(v);
		}
	}
}
