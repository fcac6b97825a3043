/*
 * Sets the 0-based month and redisplays. A lenient Calendar turns January 31 set to April into May
 * 1.
 */
package com.talmeno.libs.widget.picker;

import java.util.Calendar;

/**
 * 月份的通知器
 * 
 */
final class MonthChangeListener implements NumberPicker.OnChangedListener {

	private DatePicker datePicker;

	MonthChangeListener(DatePicker picker) {
		this.datePicker = picker;
	}

	@Override
	public final void onChanged(int newVal) {
		datePicker.calendar.set(Calendar.MONTH, newVal);
		datePicker.updateDisplay();
	}
}
