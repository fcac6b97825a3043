package com.fennelin.parenting.ui.course;

import static com.fennelin.parenting.ui.course.CourseBrowseTest.longPress;
import static com.fennelin.parenting.ui.course.CourseBrowseTest.nextStarted;
import static com.fennelin.parenting.ui.course.CourseBrowseTest.open;
import static com.fennelin.parenting.ui.course.CourseBrowseTest.shows;
import static com.fennelin.parenting.ui.course.CourseBrowseTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.fennelin.parenting.AppHost;
import com.fennelin.parenting.R;
import com.fennelin.parenting.TestServer;
import com.fennelin.parenting.data.api.ApiConstants;
import com.fennelin.parenting.ui.activity.ClassInfoActivity;
import com.fennelin.parenting.ui.activity.EditCourseActivity;
import com.fennelin.parenting.ui.activity.MainActivity;
import com.fennelin.parenting.ui.activity.MyCourseActivity;
import com.talmeno.libs.http.HttpClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** My course tables: create (with its input rules), open, delete, edit, add a resource. */
@RunWith(RobolectricTestRunner.class)
public class CourseTableTest {

	@BeforeClass
	public static void startServer() throws Exception {
		TestServer.get();
	}

	/** Fills the new-course dialog that is showing and presses OK. */
	static Dialog fillCourseDialog(String title, String intro) {
		Dialog d = ShadowDialog.getLatestDialog();
		if (title != null) {
			((EditText) d.findViewById(R.id.edittext_title)).setText(title);
		}
		if (intro != null) {
			((EditText) d.findViewById(R.id.edittext_info)).setText(intro);
		}
		d.findViewById(R.id.tvOk).performClick();
		return d;
	}

	static boolean toast(String text) {
		return AppHost.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static String server(String path, String... kv) throws Exception {
		Map<String, String> p = new HashMap<String, String>();
		p.put("token", ApiConstants.token);
		for (int i = 0; i < kv.length; i += 2) {
			p.put(kv[i], kv[i + 1]);
		}
		return HttpClient.postWithParams("http://api.example/v2/course/" + path, p);
	}

	static String myCourseId(String title) throws Exception {
		for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(server("getMyCourses", "pageSize", "20", "pageNum", "1"))
				.getAsJsonObject().getAsJsonArray("result")) {
			if (title.equals(e.getAsJsonObject().get("title").getAsString())) {
				return e.getAsJsonObject().get("id").getAsString();
			}
		}
		throw new AssertionError("no course " + title);
	}

	static Activity myTables() throws Exception {
		final Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppHost.waitFor(() -> shows(main, "我的课表"));
		main.findViewById(R.id.layout_my_source).performClick();
		Intent i = nextStarted(main);
		assertEquals(MyCourseActivity.class.getName(), i.getComponent().getClassName());
		return open(i);
	}

	static Activity addTo(String ecdId) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), MyCourseActivity.class);
		i.putExtra("type", 1);
		i.putExtra("ecd_id", ecdId);
		return Robolectric.buildActivity(MyCourseActivity.class, i).setup().get();
	}

	@Test
	public void createNeedsANameAndAShortIntroThenOpensAndDeletes() throws Exception {
		TestServer.signIn("13900001511", "123456");
		final Activity tables = myTables();
		tap(tables, "新建");
		Dialog d = fillCourseDialog("  ", null);
		assertEquals("课程表名称不能为空!", ShadowToast.getTextOfLatestToast());
		assertTrue(d.isShowing());
		fillCourseDialog("我的早教", "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十多");
		assertEquals("课程表简介不能超过40个文字!", ShadowToast.getTextOfLatestToast());
		fillCourseDialog("我的早教", "每天听");
		assertTrue(AppHost.waitFor(() -> shows(tables, "我的早教")));
		assertTrue(server("getMyCourses", "pageSize", "20", "pageNum", "1").contains("我的早教"));

		tap(tables, "我的早教");
		Intent i = nextStarted(tables);
		assertEquals(ClassInfoActivity.class.getName(), i.getComponent().getClassName());

		AdapterView<?> list = (AdapterView<?>) tables.findViewById(R.id.listView);
		View row = AppHost.find(tables.getWindow().getDecorView(), "我的早教");
		while (row.getParent() != list) {
			row = (View) row.getParent();
		}
		int pos = list.getPositionForView(row);
		list.getOnItemLongClickListener().onItemLongClick(list, row, pos, pos);
		AdapterView<?> options = (AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.listview);
		options.performItemClick(null, 1, 1); // 删除
		Dialog confirm = ShadowDialog.getLatestDialog();
		tap2(confirm.getWindow().getDecorView(), "确定");
		assertTrue(toast("成功删除课程表!"));
		assertFalse(shows(tables, "我的早教"));
		assertFalse(server("getMyCourses", "pageSize", "20", "pageNum", "1").contains("我的早教"));
	}

	static void tap2(View root, String text) {
		View v = AppHost.find(root, text);
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		v.performClick();
	}

	/** Creates a table from the "新建" dialog and waits until the list shows it. */
	private static void newTable(Activity tables, String title, String intro) {
		tap(tables, "新建");
		fillCourseDialog(title, intro);
		assertTrue(AppHost.waitFor(() -> shows(tables, title)));
	}

	@Test
	public void addResourceToExistingTableAndToANewOne() throws Exception {
		TestServer.signIn("13900001512", "123456");
		final Activity tables = myTables();
		newTable(tables, "收藏儿歌", "");

		// "add to course table" from the player / more menu
		final Activity pick = addTo("r2");
		assertTrue(AppHost.waitFor(() -> shows(pick, "收藏儿歌")));
		tap(pick, "收藏儿歌");
		assertTrue(toast("成功添加到课程表!"));

		final Activity pick2 = addTo("r5");
		AppHost.waitFor(() -> shows(pick2, "收藏儿歌"));
		pick2.findViewById(R.id.btn_add_new_course).performClick();
		fillCourseDialog("故事时间", "");
		assertTrue(toast("已成功添加到新建课程表!"));

		String mine = server("getMyCourses", "pageSize", "20", "pageNum", "1");
		assertTrue(mine.contains("故事时间"));
		String id = myCourseId("收藏儿歌");
		assertTrue(server("getCourse", "courseId", id).contains("两只老虎"));
	}

	@Test
	public void editTableRemovesResourcesAndRenames() throws Exception {
		TestServer.signIn("13900001513", "123456");
		final Activity tables = myTables();
		newTable(tables, "编辑我", "简介");
		String id = myCourseId("编辑我");
		server("addCourse", "courseId", id, "ecdId", "r1");
		server("addCourse", "courseId", id, "ecdId", "r4");

		Intent i = new Intent(RuntimeEnvironment.getApplication(), EditCourseActivity.class);
		i.putExtra("courseid", id);
		final Activity edit = Robolectric.buildActivity(EditCourseActivity.class, i).setup().get();
		assertTrue(AppHost.waitFor(() -> shows(edit, "小熊晚安")));
		tap(edit, "小熊晚安");
		assertTrue(shows(edit, "移出(1)"));
		edit.findViewById(R.id.btn_delete).performClick();
		assertTrue(AppHost.waitFor(() -> !shows(edit, "小熊晚安")));
		String course = server("getCourse", "courseId", id);
		assertFalse(course.contains("小熊晚安"));
		assertTrue(course.contains("小星星"));

		edit.findViewById(R.id.btn_edit_course_name).performClick();
		fillCourseDialog("改过的名字", null);
		assertTrue(toast("修改课程表名称成功!"));
		assertTrue(server("getCourse", "courseId", id).contains("改过的名字"));
	}

	@Test
	public void tablesLeftTwiceShowARenameMadeMeanwhile() throws Exception {
		TestServer.signIn("13900001514", "123456");
		ActivityController<MyCourseActivity> tablesRun = Robolectric.buildActivity(MyCourseActivity.class).setup();
		final Activity tables = tablesRun.get();
		newTable(tables, "出门前", "");
		tablesRun.pause().resume().pause();

		Intent i = new Intent(RuntimeEnvironment.getApplication(), EditCourseActivity.class);
		i.putExtra("courseid", myCourseId("出门前"));
		final Activity edit = Robolectric.buildActivity(EditCourseActivity.class, i).setup().get();
		assertTrue(AppHost.waitFor(() -> shows(edit, "出门前")));
		edit.findViewById(R.id.btn_edit_course_name).performClick();
		fillCourseDialog("回来后", null);
		assertTrue(toast("修改课程表名称成功!"));
		tablesRun.resume();
		assertTrue(AppHost.waitFor(() -> shows(tables, "回来后")));
	}

	@Test
	public void longPressOnATableOpensItsOptionsOnly() throws Exception {
		TestServer.signIn("13900001515", "123456");
		final Activity tables = myTables();
		newTable(tables, "长按我", "");
		longPress(tables, "长按我");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNull("the table itself does not open", nextStarted(tables));
	}
}
