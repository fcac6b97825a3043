/*
 * Builds a time picker from an inflated layout with hour and minute NumberPickers and an am/pm
 * TextSwitcher, starting from the current time. The system 24-hour setting, read once at
 * construction, chooses between hours 0–23 with the switcher hidden and hours 1–12 with it shown.
 * The hour and minute listeners write into the shared calendar without redisplaying. onClick on
 * the switcher flips am/pm and shifts the calendar hour.
 */
package com.talmeno.libs.widget.picker;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;

import com.fennelin.parenting.R;

import java.util.Calendar;

public class TimePicker extends FrameLayout implements View.OnClickListener {

	/**
	 * This is package-private so the hour and minute listeners can write into it directly.
	 */
	Calendar calendar;

	private NumberPicker hourPicker;

	private NumberPicker minutePicker;

	/**
	 * am or pm switcher
	 */
	private TextSwitcher amPmSwitcher;
	
	private Context context;

	/** is 24 hour */
	boolean is24Hour;

	/**
	 * is am
	 */
	private boolean isAm = true;

	public TimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.calendar = Calendar.getInstance();

		// 加入从xml中定义好的父布局
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.time_picker, this, true);

		// 获取关键子控件引用
		hourPicker = (NumberPicker) findViewById(R.id.time_hours);
		minutePicker = (NumberPicker) findViewById(R.id.time_minutes);
		amPmSwitcher = (TextSwitcher) findViewById(R.id.time_switcher);
		
		minutePicker.setMinValue(0);
		minutePicker.setMaxValue(59);
		minutePicker.setFormatter(NumberPicker.TWO_DIGIT_FORMATTER);
		hourPicker.setFormatter(NumberPicker.TWO_DIGIT_FORMATTER);

		// This is read once, so a later change to the system setting does not change the hour
		// range.
		is24Hour = DateFormat.is24HourFormat(context);

		amPmSwitcher.setOnClickListener(this);
		// 分钟的通知器
		minutePicker.setOnChangeListener(new MinuteChangeListener(this));
		// 小时的通知器
		hourPicker.setOnChangeListener(new HourChangeListener(this));
		
		System.out.println(calendar.getTime());
		if (is24Hour) {// 24小时制
			hourPicker.setMinValue(0);
			hourPicker.setMaxValue(23);
			hourPicker.setValue(calendar.get(Calendar.HOUR_OF_DAY));
			amPmSwitcher.setVisibility(View.GONE);
		} else {// 12小时制
			hourPicker.setMinValue(1);
			hourPicker.setMaxValue(12);
			// Calendar.HOUR is 0 for both 12 a.m. and 12 p.m., and it is shown as 12.
			hourPicker.setValue(calendar.get(Calendar.HOUR) == 0 ? 12 : calendar.get(Calendar.HOUR));
			if (calendar.get(Calendar.AM_PM) != Calendar.AM) {// 下午
				isAm = false;
				amPmSwitcher.setText("pm");
			} else {// 上午
				isAm = true;
				amPmSwitcher.setText("am");
			}
			amPmSwitcher.setVisibility(View.VISIBLE);
		}
		minutePicker.setValue(calendar.get(Calendar.MINUTE));
	}

	@Override
	public void onClick(View v) {
		// Flips the am/pm flag and label together. Calendar.HOUR_OF_DAY is rolled by 12 in the matching
		// direction.
		isAm = !isAm;
		// roll keeps the date, unlike add, so 15:00 becomes 03:00 on the same day.
		if (isAm) {
			calendar.roll(Calendar.HOUR_OF_DAY, -12);
			amPmSwitcher.setText("am");
		} else {
			calendar.roll(Calendar.HOUR_OF_DAY, 12);
			amPmSwitcher.setText("pm");
		}
	}
}
