/*
 * Builds a date picker from an inflated layout that holds three NumberPickers for day, month and
 * year, all driven by one shared Calendar. Each picker's change listener writes its value into
 * that calendar and calls updateDisplay. updateDisplay resets the day range to the current month's
 * length and pushes day, month and year back into the pickers. The calendar field is
 * package-private so those listeners can reach it, and the getters read from the calendar rather
 * than from the pickers.
 */
package com.talmeno.libs.widget.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.fennelin.parenting.R;

import java.util.Calendar;

public class DatePicker extends FrameLayout {
	
	private String[] monthNames;

	Calendar calendar;

	private NumberPicker dayPicker;

	private NumberPicker monthPicker;

	private NumberPicker yearPicker;

	private Context context;
	
	/** 
	 * Default Constructor to use in programmatical situation
	 */
	public DatePicker(Context context) {
		this(context, null);
	}
	
	/** Default Constructor to use in Layout xml file */
	public DatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.calendar = Calendar.getInstance();
		
		// Index 0 to 11 of this array lines up with Calendar.MONTH, so the month picker's value is
		// the 0-based month.
		monthNames = new String[]{"1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月"};
		
		// 加入从xml中定义好的父布局
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.date_picker, this, true);

		// 获取关键子控件引用
		dayPicker = (NumberPicker) findViewById(R.id.date_day);
		monthPicker = (NumberPicker) findViewById(R.id.date_month);
		yearPicker = (NumberPicker) findViewById(R.id.date_year);

		// These day bounds and the value 20 are replaced by updateDisplay at the end of the
		// constructor.
		dayPicker.setMinValue(1);
		dayPicker.setMaxValue(31);
		dayPicker.setValue(20);
		dayPicker.setLabel("日");
		dayPicker.setFormatter(NumberPicker.TWO_DIGIT_FORMATTER);
		
		
		monthPicker.setMinValue(0);
		monthPicker.setMaxValue(11);
		monthPicker.setDisplayedValues(monthNames);
		monthPicker.setValue(calendar.get(Calendar.MONTH));

		yearPicker.setMinValue(1950);
		yearPicker.setMaxValue(2100);
		yearPicker.setLabel("年");
		yearPicker.setValue(calendar.get(Calendar.YEAR));

		// 月份的通知器
		monthPicker.setOnChangeListener(new MonthChangeListener(this));
		// 日子的通知器
		dayPicker.setOnChangeListener(new DayChangeListener(this));
		// 年份的通知器
		yearPicker.setOnChangeListener(new YearChangeListener(this));

		// Brings the day range and all three values into line with the calendar's current date.
		updateDisplay();
	}

	/**
	 * 更新显示
	 */
	final void updateDisplay() {
		System.out.println("Month: " + calendar.get(Calendar.MONTH) + " Max: " + calendar.getActualMaximum(Calendar.DATE));
		// The range is set before the value so the value always fits. For example, February 2024
		// gives days 1 to 29.
		dayPicker.setMinValue(calendar.getActualMinimum(Calendar.DATE));
		dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DATE));
		dayPicker.setValue(calendar.get(Calendar.DATE));
		monthPicker.setValue(calendar.get(Calendar.MONTH));
		yearPicker.setValue(calendar.get(Calendar.YEAR));
	}
	
	/**
	 * 获取天的值
	 */
	public final int getDayOfMonth() {
		return calendar.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 获取月份的值
	 */
	public final int getMonth() {
		// Returns the 0-based month, so January is 0.
		return calendar.get(Calendar.MONTH);
	}
	
	/**
	 * 获取年份的值
	 */
	public final int getYear() {
		return calendar.get(Calendar.YEAR);
	}
	
	/**
	 * 设置日期值
	 * @param calendar
	 */
	public final void setCalendar(Calendar calendar){
		// Keeps the caller's instance itself, so later picker changes modify that same Calendar
		// object.
		this.calendar = calendar;
		updateDisplay();
	}
}
