package com.talmeno.libs.widget.picker;

import java.util.Calendar;

/**
 * 小时的通知器
 * 
 */
final class HourChangeListener implements NumberPicker.OnChangedListener {

	private TimePicker timePicker;

	HourChangeListener(TimePicker picker) {
		timePicker = picker;
	}

	@Override
	public final void onChanged(int newVal) {
		// 24-hour mode writes HOUR_OF_DAY. 12-hour mode writes HOUR, 12 as 0, and leaves the am/pm
		// half as it is.
		if (timePicker.is24Hour) {
			timePicker.calendar.set(Calendar.HOUR_OF_DAY, newVal);
		} else {
			timePicker.calendar.set(Calendar.HOUR, newVal % 12);
		}
	}
}
