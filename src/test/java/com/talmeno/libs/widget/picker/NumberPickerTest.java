package com.talmeno.libs.widget.picker;

import static org.junit.Assert.assertEquals;

import com.fennelin.parenting.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The picker's step buttons change the value by one, wrap at the ends and tell the listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NumberPickerTest {

	@Test
	public void stepButtonsStepAndWrap() {
		NumberPicker picker = new NumberPicker(RuntimeEnvironment.getApplication());
		final List<Integer> changes = new ArrayList<Integer>();
		picker.setMinValue(1);
		picker.setMaxValue(3);
		picker.setFormatter(NumberPicker.TWO_DIGIT_FORMATTER);
		picker.setValue(2);
		picker.setOnChangeListener(new NumberPicker.OnChangedListener() {
			@Override
			public void onChanged(int newVal) {
				changes.add(newVal);
			}
		});
		picker.findViewById(R.id.increment).performClick();
		assertEquals("03", picker.inputText.getText().toString());
		picker.findViewById(R.id.increment).performClick();
		// The decrement button is the picker's last child.
		picker.getChildAt(picker.getChildCount() - 1).performClick();
		assertEquals("[3, 1, 3]", changes.toString());
		assertEquals(3, picker.getValue());
	}

	@Test
	public void datePickerDayStepsTheDate() {
		DatePicker datePicker = new DatePicker(RuntimeEnvironment.getApplication());
		Calendar calendar = Calendar.getInstance();
		calendar.set(2020, Calendar.FEBRUARY, 28);
		datePicker.setCalendar(calendar);
		datePicker.findViewById(R.id.date_day).findViewById(R.id.increment).performClick();
		assertEquals(29, datePicker.getDayOfMonth());
		datePicker.findViewById(R.id.date_day).findViewById(R.id.increment).performClick();
		// February 2020 has 29 days, so the day wraps to 1.
		assertEquals(1, datePicker.getDayOfMonth());
		assertEquals(Calendar.FEBRUARY, datePicker.getMonth());
	}
}
