/*
 * Writes the chosen day into the date picker's shared calendar, then refreshes all three pickers
 * from it.
 */
package com.talmeno.libs.widget.picker;

import java.util.Calendar;

/**
 * 日子的通知器
 * 
 */
final class DayChangeListener implements NumberPicker.OnChangedListener {

	private DatePicker datePicker;

	DayChangeListener(DatePicker picker) {
		datePicker = picker;
	}

	@Override
	public final void onChanged(int newVal) {
		datePicker.calendar.set(Calendar.DATE, newVal);
		datePicker.updateDisplay();
	}
}
