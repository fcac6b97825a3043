/*
 * Writes the chosen minute into the time picker's calendar. Unlike the date listeners, it triggers
 * no redisplay.
 */
package com.talmeno.libs.widget.picker;

import java.util.Calendar;

/**
 * 分钟的通知器
 * 
 */
final class MinuteChangeListener implements NumberPicker.OnChangedListener {

	private TimePicker timePicker;

	MinuteChangeListener(TimePicker picker) {
		timePicker = picker;
	}

	@Override
	public final void onChanged(int newVal) {
		timePicker.calendar.set(Calendar.MINUTE, newVal);
	}
}
