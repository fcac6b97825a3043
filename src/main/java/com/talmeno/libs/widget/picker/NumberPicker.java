package com.talmeno.libs.widget.picker;

import android.content.Context;
import android.os.Handler;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennelin.parenting.R;

/**
 * Vertical number picker: an increment button above the value and a decrement button below it.
 * A click steps by one, a long press keeps stepping while the button is held, a vertical fling on
 * the picker steps once per row height it travels, and a typed value is taken when the text field
 * loses focus. Stepping past either end wraps around. Only user changes reach the
 * OnChangedListener; setValue does not.
 */
public class NumberPicker extends LinearLayout {

	/** Told the new value after the user changed it. */
	public interface OnChangedListener {
		void onChanged(int newVal);
	}

	/** Turns a value into the text shown. */
	public interface Formatter {
		String toString(int value);
	}

	/** Shows values with two digits, e.g. "05". */
	public static final Formatter TWO_DIGIT_FORMATTER = new Formatter() {
		@Override
		public String toString(int value) {
			return String.format("%02d", value);
		}
	};

	/** Delay between steps of a long press, in ms. */
	private static final long LONG_PRESS_STEP_DELAY = 150;

	final EditText inputText;
	private final TextView labelText;
	private final Button incrementButton;
	private final Button decrementButton;
	private final Handler handler = new Handler();
	private final FlingScroller flingScroller;
	private final GestureDetector gestureDetector;

	private int minValue = 0;
	private int maxValue = 0;
	private int value = 0;
	private String[] displayedValues;
	private Formatter formatter;
	private OnChangedListener changeListener;

	private boolean longPressIncrement;
	private final Runnable longPressStep = new Runnable() {
		@Override
		public void run() {
			Button held = longPressIncrement ? incrementButton : decrementButton;
			// Steps for as long as the button is held down.
			if (held.isPressed()) {
				changeValueByOne(longPressIncrement);
				handler.postDelayed(this, LONG_PRESS_STEP_DELAY);
			}
		}
	};

	private int lastFlingY;
	private int flingDistance;
	private final Runnable flingStep = new Runnable() {
		@Override
		public void run() {
			boolean more = flingScroller.computeScrollOffset();
			int y = flingScroller.getCurrY();
			flingDistance += y - lastFlingY;
			lastFlingY = y;
			int rowHeight = Math.max(1, inputText.getHeight());
			// Moving the finger down brings smaller values into view, as on a wheel.
			while (flingDistance >= rowHeight) {
				flingDistance -= rowHeight;
				changeValueByOne(false);
			}
			while (flingDistance <= -rowHeight) {
				flingDistance += rowHeight;
				changeValueByOne(true);
			}
			if (more) {
				handler.post(this);
			}
		}
	};

	public NumberPicker(Context context) {
		this(context, null);
	}

	public NumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);

		StepClickListener clickListener = new StepClickListener(this);
		StepLongClickListener longClickListener = new StepLongClickListener(this);

		incrementButton = new Button(context);
		incrementButton.setId(R.id.increment);
		incrementButton.setText("+");
		incrementButton.setOnClickListener(clickListener);
		incrementButton.setOnLongClickListener(longClickListener);

		decrementButton = new Button(context);
		decrementButton.setText("-");
		decrementButton.setOnClickListener(clickListener);
		decrementButton.setOnLongClickListener(longClickListener);

		inputText = new EditText(context);
		inputText.setGravity(Gravity.CENTER);
		inputText.setSingleLine(true);
		inputText.setInputType(InputType.TYPE_CLASS_NUMBER);
		inputText.setOnFocusChangeListener(new EditFocusListener(this));

		labelText = new TextView(context);
		labelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		labelText.setVisibility(View.GONE);

		LinearLayout row = new LinearLayout(context);
		row.setOrientation(HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.addView(inputText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		row.addView(labelText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		addView(incrementButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(decrementButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		flingScroller = new FlingScroller(context, null);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (Math.abs(velocityY) <= Math.abs(velocityX)) {
					return false;
				}
				// The scroller floors its end position at 0, so an upward fling starts high.
				int startY = velocityY < 0 ? Integer.MAX_VALUE / 2 : 0;
				handler.removeCallbacks(flingStep);
				flingScroller.fling(startY, 0, (int) velocityY);
				lastFlingY = startY;
				flingDistance = 0;
				handler.post(flingStep);
				return true;
			}
		});

		updateView();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// A touch stops a running fling.
			flingScroller.forceFinished();
			handler.removeCallbacks(flingStep);
		}
		// The detector only watches; the buttons and the text field still get the events.
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	public final void setMinValue(int minValue) {
		this.minValue = minValue;
		if (value < minValue) {
			value = minValue;
		}
		updateView();
	}

	public final void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
		if (value > maxValue) {
			value = maxValue;
		}
		updateView();
	}

	/** Shows the value without telling the listener. */
	public final void setValue(int value) {
		this.value = Math.max(minValue, Math.min(maxValue, value));
		updateView();
	}

	public final int getValue() {
		return value;
	}

	/** Texts shown instead of numbers, one for each value from min to max. */
	public final void setDisplayedValues(String[] displayedValues) {
		this.displayedValues = displayedValues;
		inputText.setInputType(displayedValues == null ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
		updateView();
	}

	/** A unit shown beside the value, e.g. "年". */
	public final void setLabel(String label) {
		labelText.setText(label);
		labelText.setVisibility(label == null || label.length() == 0 ? View.GONE : View.VISIBLE);
	}

	public final void setFormatter(Formatter formatter) {
		this.formatter = formatter;
		updateView();
	}

	public final void setOnChangeListener(OnChangedListener listener) {
		changeListener = listener;
	}

	final void hideSoftInput() {
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
		}
	}

	/** Steps up or down by one, wrapping at the ends, and tells the listener. */
	final void changeValueByOne(boolean increment) {
		int newValue;
		if (increment) {
			newValue = value >= maxValue ? minValue : value + 1;
		} else {
			newValue = value <= minValue ? maxValue : value - 1;
		}
		changeValue(newValue);
	}

	/** Keeps stepping while the pressed button is held. */
	final void startLongPressChange(boolean increment) {
		longPressIncrement = increment;
		handler.removeCallbacks(longPressStep);
		handler.post(longPressStep);
	}

	/** Takes the typed text as the value; text that is no value in range restores the shown value. */
	final void validateInputTextView(View v) {
		String text = String.valueOf(((TextView) v).getText()).trim();
		int newValue = parseValue(text);
		if (newValue >= minValue && newValue <= maxValue && newValue != value) {
			changeValue(newValue);
		} else {
			updateView();
		}
	}

	private int parseValue(String text) {
		if (displayedValues != null) {
			for (int i = 0; i < displayedValues.length; i++) {
				if (displayedValues[i].equalsIgnoreCase(text)) {
					return minValue + i;
				}
			}
		}
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return minValue - 1;
		}
	}

	private void changeValue(int newValue) {
		value = newValue;
		updateView();
		if (changeListener != null) {
			changeListener.onChanged(value);
		}
	}

	private String formatValue(int v) {
		if (displayedValues != null && v - minValue >= 0 && v - minValue < displayedValues.length) {
			return displayedValues[v - minValue];
		}
		return formatter != null ? formatter.toString(v) : String.valueOf(v);
	}

	private void updateView() {
		inputText.setText(formatValue(value));
		inputText.setSelection(inputText.getText().length());
	}
}
