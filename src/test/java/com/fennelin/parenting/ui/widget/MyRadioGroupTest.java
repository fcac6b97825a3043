package com.fennelin.parenting.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A tap on a tab, nested or not, checks it alone and reports its id once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MyRadioGroupTest {

	@Test
	public void tapReportsTheTab() {
		Context context = RuntimeEnvironment.getApplication();
		MyRadioGroup group = new MyRadioGroup(context);
		RadioButton home = new RadioButton(context);
		home.setId(11);
		RadioButton find = new RadioButton(context);
		find.setId(22);
		FrameLayout wrapper = new FrameLayout(context);
		wrapper.addView(find);
		group.addView(home);
		group.addView(wrapper);
		final List<Integer> tabs = new ArrayList<Integer>();
		group.setOnTabChangeListener(new MyRadioGroup.OnTabChangeListener() {
			@Override
			public void onTabChanged(int tabId) {
				tabs.add(tabId);
			}
		});
		home.performClick();
		find.performClick();
		find.performClick();
		assertEquals("[11, 22]", tabs.toString());
		assertFalse(home.isChecked());
	}
}
