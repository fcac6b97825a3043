package com.fennelin.parenting.ui.playing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fennelin.parenting.AppHost;
import com.fennelin.parenting.MediaDevice;
import com.fennelin.parenting.R;
import com.fennelin.parenting.TestServer;
import com.fennelin.parenting.data.bean.MusicInfo;
import com.fennelin.parenting.ui.activity.ClassInfoActivity;
import com.fennelin.parenting.ui.activity.PlayActivity;
import com.fennelin.parenting.ui.dialog.PlayTipsDialog;
import com.fennelin.parenting.utils.play.PlayLogicManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Playing audio from the screens the app plays it from, on media served by the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class PlayJobsTest {

	static {
		// the app binds its play service in Fennelin.onCreate; let Robolectric create it for real
		System.setProperty("robolectric.bindRealServices", "true");
	}

	@BeforeClass
	public static void startServer() throws Exception {
		TestServer.get();
	}

	@Before
	public void setUp() {
		MediaDevice.install();
	}

	@After
	public void tearDown() {
		PlayLogicManager.newInstance().stop();
		idle(0);
	}

	// ------------------------------------------------------------ helpers

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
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

	static boolean shows(View root, String text) {
		return findText(root, text) != null;
	}

	/** Taps the shown text: the nearest clickable ancestor, or its list row. */
	static void tap(View root, String text) {
		View v = findText(root, text);
		assertNotNull(text, v);
		for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
			if (p.hasOnClickListeners()) {
				p.performClick();
				return;
			}
			if (p.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) p.getParent();
				int pos = list.getPositionForView(p);
				list.performItemClick(p, pos, list.getItemIdAtPosition(pos));
				return;
			}
		}
		throw new AssertionError("nothing to tap at " + text);
	}

	static Activity openNext(Activity from) throws Exception {
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (i == null) {
			i = shadowOf(from).getNextStartedActivity();
		}
		assertNotNull("no screen started", i);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
		return Robolectric.buildActivity(cls, i).setup().get();
	}

	static Activity openCourse(String courseId, String... shown) throws Exception {
		// the extras ClassInfoActivity.start2 sets
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ClassInfoActivity.class)
				.putExtra("courseid", courseId).putExtra("course_type", MusicInfo.TYPE_OTHER_PEOPLE);
		final Activity detail = Robolectric.buildActivity(ClassInfoActivity.class, i).setup().get();
		for (final String s : shown) {
			assertTrue(s, AppHost.waitFor(() -> shows(detail.getWindow().getDecorView(), s)));
		}
		return detail;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	// ------------------------------------------------------------ jobs

	@Test
	public void courseRowPlaysAfterTheMobileDataPromptAndThePlayerShowsIt() throws Exception {
		TestServer.signIn("13900001601", "123456");
		Activity detail = openCourse("c1", "小星星", "两只老虎");
		PlayLogicManager player = PlayLogicManager.newInstance();

		// on mobile data the row asks first; nothing plays yet
		tap(detail.getWindow().getDecorView(), "两只老虎");
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt instanceof PlayTipsDialog && prompt.isShowing());
		assertFalse(player.getIsPlaying());
		prompt.findViewById(R.id.tvOK).performClick();

		System.out.println("DBG before " + android.os.SystemClock.uptimeMillis());
		assertTrue(AppHost.waitFor(player::getIsPlaying));
		System.out.println("DBG playing " + android.os.SystemClock.uptimeMillis());
		View bar = detail.findViewById(R.id.viewPlayBar);
		assertEquals("两只老虎", ((TextView) bar.findViewById(R.id.tvTitle)).getText().toString());

		// the play bar opens the player, which shows the track, its length and where it is
		((ViewGroup) bar).getChildAt(0).performClick();
		Activity play = openNext(detail);
		assertTrue(play instanceof PlayActivity);
		System.out.println("DBG opened " + android.os.SystemClock.uptimeMillis()+" "+text(play, R.id.tvCurrentTime));
		idle(2500);
		assertTrue(shows(play.getWindow().getDecorView(), "两只老虎"));
		assertEquals("00:10", text(play, R.id.tvTotalTime));
		assertEquals("00:02", text(play, R.id.tvCurrentTime));
		assertEquals(2000, ((SeekBar) play.findViewById(R.id.play_progress)).getProgress(), 100);
	}
}
