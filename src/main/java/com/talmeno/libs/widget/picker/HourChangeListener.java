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
		// Writes the 12-hour HOUR field. The am/pm half is left as it is.
		timePicker.calendar.set(Calendar.HOUR, newVal);
	}
}
