/*
 * Sets the calendar year and redisplays. A lenient Calendar turns February 29 into March 1 when a
 * common year is picked.
 */
package com.talmeno.libs.widget.picker;

import java.util.Calendar;

final class YearChangeListener implements NumberPicker.OnChangedListener {

	private DatePicker datePicker;

	YearChangeListener(DatePicker picker) {
		datePicker = picker;
	}

	@Override
	public final void onChanged(int newVal) {
		datePicker.calendar.set(Calendar.YEAR, newVal);
		datePicker.updateDisplay();
	}
}
