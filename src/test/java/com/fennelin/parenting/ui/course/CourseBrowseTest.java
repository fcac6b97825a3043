package com.fennelin.parenting.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennelin.parenting.AppHost;
import com.fennelin.parenting.R;
import com.fennelin.parenting.TestServer;
import com.fennelin.parenting.ui.activity.ClassInfoActivity;
import com.fennelin.parenting.ui.activity.CollectCourseActivity;
import com.fennelin.parenting.ui.activity.FindSortActivity;
import com.fennelin.parenting.ui.activity.MainActivity;
import com.fennelin.parenting.ui.dialog.MoreDialog;
import com.fennelin.parenting.data.bean.MusicInfo;
import com.fennelin.parenting.utils.play.PlayLogicManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import android.widget.AdapterView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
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

	/** Taps the shown text: the nearest clickable ancestor, or its list row. */
	static void tap(Activity a, String text) {
		View v = AppHost.find(a.getWindow().getDecorView(), text);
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

	/** Holds a finger on the shown list row past the long-press time, then lifts it. */
	static void longPress(Activity a, String text) {
		View row = AppHost.find(a.getWindow().getDecorView(), text);
		while (!(row.getParent() instanceof AdapterView)) {
			row = (View) row.getParent();
		}
		View list = (View) row.getParent();
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, row.getTop() + 10, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
		list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, row.getTop() + 10, 0));
		shadowOf(Looper.getMainLooper()).idle();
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
		((View) AppHost.find(main.getWindow().getDecorView(), "宝宝儿歌精选").getParent()).findViewById(R.id.layout_selected).performClick();
		Intent i = nextStarted(main);
		assertEquals(ClassInfoActivity.class.getName(), i.getComponent().getClassName());
		final Activity detail = open(i);
		assertTrue(AppHost.waitFor(() -> shows(detail, "小星星") && shows(detail, "两只老虎")));
	}

	static Activity detail(String courseId) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ClassInfoActivity.class);
		i.putExtra("courseid", courseId);
		i.putExtra("course_type", MusicInfo.TYPE_OTHER_PEOPLE);
		return Robolectric.buildActivity(ClassInfoActivity.class, i).setup().get();
	}

	@Test
	public void findTabCategoryByAgeOpensItsCourses() throws Exception {
		TestServer.signIn("13900001502", "123456"); // a new user is in age section 0 (孕期)
		final Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.rboFind).performClick();
		assertTrue(AppHost.waitFor(() -> shows(main, "胎教") && shows(main, "孕期")));
		assertFalse(shows(main, "动画"));
		tap(main, "胎教");
		Intent i = nextStarted(main);
		assertEquals(FindSortActivity.class.getName(), i.getComponent().getClassName());
		final Activity sort = open(i);
		assertTrue(AppHost.waitFor(() -> shows(sort, "孕期胎教")));
		assertFalse(shows(sort, "宝宝儿歌精选"));
		tap(sort, "简 介");
		assertEquals("孕期每天听一听的胎教音乐。", ((TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.tvDescription)).getText().toString());
	}

	@Test
	public void newestCoursesFollowTheChosenAgeAndEndPaging() throws Exception {
		TestServer.signIn("13900001503", "123456");
		final Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.rboFind).performClick();
		AppHost.waitFor(() -> main.findViewById(R.id.rboNew) != null && main.findViewById(R.id.rboNew).isShown());
		main.findViewById(R.id.rboNew).performClick();
		assertTrue(AppHost.waitFor(() -> shows(main, "孕期胎教")));
		main.findViewById(R.id.reAge).performClick();
		AdapterView<?> ages = (AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.listview);
		assertNotNull(ages);
		ages.performItemClick(null, 2, 2); // 1-3岁
		assertTrue(AppHost.waitFor(() -> shows(main, "动画儿歌") && shows(main, "睡前十分钟")));
		assertFalse(shows(main, "孕期胎教"));
		// fewer than a page (20): no "load more" footer
		assertFalse(shows(main, "查看更多"));
	}

	@Test
	public void detailRowPlaysThatResource() throws Exception {
		TestServer.signIn("13900001504", "123456");
		final Activity d = detail("c3");
		assertTrue(AppHost.waitFor(() -> shows(d, "月亮船")));
		tap(d, "月亮船");
		// on mobile data (Robolectric's default network) the code asks first; the user agrees
		ShadowDialog.getLatestDialog().findViewById(R.id.tvOK).performClick();
		AppHost.waitFor(() -> PlayLogicManager.newInstance().getmCurMusic() != null);
		assertEquals("月亮船", PlayLogicManager.newInstance().getmCurMusic().getTitle());
	}

	@Test
	public void longPressOnADetailRowOpensOnlyItsMenu() throws Exception {
		TestServer.signIn("13900001507", "123456");
		final Activity d = detail("c3");
		assertTrue(AppHost.waitFor(() -> shows(d, "月亮船")));
		longPress(d, "月亮船");
		// the song menu, not the mobile-data prompt that a tap on the row brings
		assertTrue(ShadowDialog.getLatestDialog() instanceof MoreDialog);
	}

	@Test
	public void collectShowsInMyCollectionAndCollectingAgainUndoes() throws Exception {
		TestServer.signIn("13900001505", "123456");
		final Activity d = detail("c2");
		assertTrue(AppHost.waitFor(() -> shows(d, "拔萝卜")));
		d.findViewById(R.id.img_love).performClick();
		assertTrue(AppHost.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())));

		final Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppHost.waitFor(() -> shows(main, "我的收藏"));
		main.findViewById(R.id.layout_collection_source).performClick();
		Intent i = nextStarted(main);
		assertEquals(CollectCourseActivity.class.getName(), i.getComponent().getClassName());
		final Activity list = open(i);
		assertTrue(AppHost.waitFor(() -> shows(list, "动画儿歌")));

		d.findViewById(R.id.img_love).performClick();
		assertTrue(AppHost.waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast())));
		final Activity list2 = open(i);
		AppHost.waitFor(() -> false);
		assertFalse(shows(list2, "动画儿歌"));
	}

	@Test
	public void shareCourseStartsTheTargetAppWithTitleAndLink() throws Exception {
		TestServer.signIn("13900001506", "123456");
		final Activity d = detail("c1");
		assertTrue(AppHost.waitFor(() -> shows(d, "小星星")));
		d.findViewById(R.id.btnRight2).performClick();
		android.app.Dialog share = ShadowDialog.getLatestDialog();
		assertTrue(share.isShowing());
		android.widget.GridView grid = (android.widget.GridView) share.findViewById(R.id.gridview);
		View weixin = grid.getAdapter().getView(2, null, grid);
		assertEquals("微信", grid.getAdapter().getItem(2));
		weixin.performClick();
		Intent sent = nextStarted(d);
		assertEquals("com.tencent.mm", sent.getComponent() != null ? sent.getComponent().getPackageName()
				: sent.getPackage());
		String text = sent.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains("【宝宝儿歌精选】") && text.contains("http://"));
	}
}
