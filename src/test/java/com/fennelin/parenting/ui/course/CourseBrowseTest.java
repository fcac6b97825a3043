package com.fennelin.parenting.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennelin.parenting.AppHost;
import com.fennelin.parenting.R;
import com.fennelin.parenting.TestServer;
import com.fennelin.parenting.ui.activity.ClassInfoActivity;
import com.fennelin.parenting.ui.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Course jobs a user reaches by browsing: home list, Find tab, newest, detail, collect, share. */
@RunWith(RobolectricTestRunner.class)
public class CourseBrowseTest {

	@BeforeClass
	public static void startServer() throws Exception {
		TestServer.get();
	}

	static boolean shows(Activity a, String text) {
		List<String> texts = new ArrayList<String>();
		AppHost.visibleTexts(a.getWindow().getDecorView(), texts);
		return texts.contains(text);
	}

	static View findText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = findText(((ViewGroup) v).getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	/** Taps the shown text: the nearest clickable ancestor, or its list row. */
	static void tap(Activity a, String text) {
		View v = findText(a.getWindow().getDecorView(), text);
		assertNotNull(text, v);
		for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
			if (p.hasOnClickListeners()) {
				p.performClick();
				return;
			}
			if (p.getParent() instanceof android.widget.AdapterView) {
				android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) p.getParent();
				int pos = list.getPositionForView(p);
				list.performItemClick(p, pos, list.getItemIdAtPosition(pos));
				return;
			}
		}
		throw new AssertionError("nothing to tap at " + text);
	}

	static Intent nextStarted(Activity a) {
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return i != null ? i : shadowOf(a).getNextStartedActivity();
	}

	static Activity open(Intent i) throws Exception {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
		return Robolectric.buildActivity(cls, i).setup().get();
	}

	@Test
	public void homeListOpensCourseDetailWithItsResources() throws Exception {
		TestServer.signIn("13900001501", "123456");
		final Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(AppHost.waitFor(() -> shows(main, "宝宝儿歌精选")));
		// the course cell opens from its picture (layout_selected), the title sits below it
		((View) findText(main.getWindow().getDecorView(), "宝宝儿歌精选").getParent()).findViewById(R.id.layout_selected).performClick();
		Intent i = nextStarted(main);
		assertEquals(ClassInfoActivity.class.getName(), i.getComponent().getClassName());
		final Activity detail = open(i);
		assertTrue(AppHost.waitFor(() -> shows(detail, "小星星") && shows(detail, "两只老虎")));
	}
}
