package com.fennelin.parenting.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

/**
 * Tab bar: a LinearLayout whose RadioButtons may sit at any depth (for example inside a wrapper
 * holding a badge). Only one of them is checked at a time; checking one reports its id to the
 * OnTabChangeListener. Tapping the tab that is already checked reports nothing.
 */
public class MyRadioGroup extends LinearLayout {

	/** Told the id of the tab that became checked. */
	public interface OnTabChangeListener {
		void onTabChanged(int tabId);
	}

	private OnTabChangeListener tabChangeListener;
	private int checkedId = View.NO_ID;
	/** Set while other tabs are being unchecked, so those changes are not reported. */
	private boolean protectFromCheckedChange = false;
	private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (protectFromCheckedChange || !isChecked) {
				return;
			}
			setCheckedId(buttonView.getId());
		}
	};

	public MyRadioGroup(Context context) {
		super(context);
	}

	public MyRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setOnTabChangeListener(OnTabChangeListener listener) {
		tabChangeListener = listener;
	}

	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		// A child comes in with its own children already inflated, so its whole subtree is hooked.
		hookButtons(child);
	}

	private void hookButtons(View view) {
		if (view instanceof CompoundButton) {
			CompoundButton button = (CompoundButton) view;
			button.setOnCheckedChangeListener(childListener);
			if (button.isChecked()) {
				// A tab checked in the layout becomes the current one, without a report.
				if (checkedId != View.NO_ID && checkedId != button.getId()) {
					setButtonChecked(checkedId, false);
				}
				checkedId = button.getId();
			}
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				hookButtons(group.getChildAt(i));
			}
		}
	}

	private void setCheckedId(int id) {
		if (id == checkedId) {
			return;
		}
		if (checkedId != View.NO_ID) {
			setButtonChecked(checkedId, false);
		}
		checkedId = id;
		if (tabChangeListener != null) {
			tabChangeListener.onTabChanged(id);
		}
	}

	private void setButtonChecked(int id, boolean checked) {
		View view = findViewById(id);
		if (view instanceof CompoundButton) {
			protectFromCheckedChange = true;
			((CompoundButton) view).setChecked(checked);
			protectFromCheckedChange = false;
		}
	}
}
