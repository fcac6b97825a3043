package com.fennelin.parenting.ui.course;

import static com.fennelin.parenting.ui.course.CourseBrowseTest.nextStarted;
import static com.fennelin.parenting.ui.course.CourseBrowseTest.open;
import static com.fennelin.parenting.ui.course.CourseBrowseTest.shows;
import static com.fennelin.parenting.ui.course.CourseBrowseTest.tap;
import static com.fennelin.parenting.ui.course.CourseTableTest.myCourseId;
import static com.fennelin.parenting.ui.course.CourseTableTest.server;
import static com.fennelin.parenting.ui.course.CourseTableTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.fennelin.parenting.AppConfig;
import com.fennelin.parenting.AppHost;
import com.fennelin.parenting.R;
import com.fennelin.parenting.TestServer;
import com.fennelin.parenting.data.bean.MusicInfo;
import com.fennelin.parenting.manager.service.upload.UploadImageService;
import com.fennelin.parenting.ui.activity.EditCourseActivity;
import com.fennelin.parenting.ui.activity.MainActivity;
import com.fennelin.parenting.ui.activity.MyCourseActivity;
import com.fennelin.parenting.ui.activity.SelectBackGroundActivity;
import com.fennelin.parenting.ui.dialog.MoreDialog;
import com.fennelin.parenting.ui.dialog.NetTipsDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Course table jobs through files and the network: cover change, local file upload, home list offline. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CourseMoreJobsTest {

	@BeforeClass
	public static void startServer() throws Exception {
		TestServer.get();
	}

	static File picture(String name) throws Exception {
		new File(AppConfig.ROOT_DIR).mkdirs();
		File f = new File(AppConfig.ROOT_DIR, name);
		Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}

	/** Runs the upload service the app started, as Android would. */
	static void runStartedService() {
		Intent upload;
		do { // other services (playback) may have been started before it
			upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
			assertNotNull("the upload service is started", upload);
		} while (upload.getComponent() == null || !UploadImageService.class.getName().equals(upload.getComponent().getClassName()));
		Robolectric.buildService(UploadImageService.class, upload).create().startCommand(0, 1);
	}

	@Test
	public void coverPickedFromTheGalleryIsUploadedToTheTable() throws Exception {
		TestServer.signIn("13900001521", "123456");
		server("createCourse", "flag", "f1", "title", "换封面", "content", "", "category", "默认");
		String id = myCourseId("换封面");

		Intent i = new Intent(RuntimeEnvironment.getApplication(), EditCourseActivity.class);
		i.putExtra("courseid", id);
		final Activity edit = Robolectric.buildActivity(EditCourseActivity.class, i).setup().get();
		AppHost.waitFor(() -> shows(edit, "换封面"));
		edit.findViewById(R.id.btn_edit_course_bg).performClick();
		ShadowActivity.IntentForResult select = shadowOf(edit).getNextStartedActivityForResult();
		assertEquals(SelectBackGroundActivity.class.getName(), select.intent.getComponent().getClassName());

		ActivityController<SelectBackGroundActivity> sc = Robolectric.buildActivity(SelectBackGroundActivity.class, select.intent).setup();
		final SelectBackGroundActivity sel = sc.get();
		ShadowActivity.IntentForResult gallery = shadowOf(sel).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) gallery.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		shadowOf(sel).receiveResult(gallery.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(picture("gallery.png"))));
		final ImageView preview = (ImageView) sel.findViewById(R.id.image_look);
		assertTrue(AppHost.waitFor(() -> preview.getDrawable() instanceof BitmapDrawable));
		sel.findViewById(R.id.btn_ok).performClick();
		assertTrue(sel.isFinishing());
		shadowOf(edit).receiveResult(select.intent, shadowOf(sel).getResultCode(), shadowOf(sel).getResultIntent());

		runStartedService();
		assertTrue(toast("上传封面成功!"));
		assertTrue(server("getCourse", "courseId", id).contains("/media/upload/"));
	}

	@Test
	public void localFileIsUploadedIntoTheChosenTable() throws Exception {
		TestServer.signIn("13900001522", "123456");
		server("createCourse", "flag", "f2", "title", "本地儿歌", "content", "", "category", "默认");
		String id = myCourseId("本地儿歌");
		File song = new File(AppConfig.ROOT_DIR, "song.mp3");
		new File(AppConfig.ROOT_DIR).mkdirs();
		try (FileOutputStream out = new FileOutputStream(song)) {
			out.write(new byte[] { 'I', 'D', '3', 4, 0, 0 });
		}

		// the more menu of a downloaded / device file (as DownloadedMusicFragment fills it)
		Activity host = Robolectric.buildActivity(MainActivity.class).setup().get();
		MoreDialog more = new MoreDialog(host);
		more.enableNetUrl();
		MusicInfo info = new MusicInfo();
		info.setNetUrl(song.getAbsolutePath());
		info.setLocalUrl(song.getAbsolutePath());
		info.setTitle("我的歌");
		info.setDisplayName("我的歌");
		info.setFileID("local1");
		info.setDownloaded(true);
		info.setMimeType(".mp3");
		more.showMusic(info);
		more.show();
		AdapterView<?> items = (AdapterView<?>) more.findViewById(R.id.listview);
		items.performItemClick(null, 1, 1); // 分享, then 微信
		android.widget.GridView targets = (android.widget.GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridview);
		targets.getAdapter().getView(2, null, targets).performClick();
		String text = nextStarted(host).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains("【我的歌】"));
		items.performItemClick(null, 2, 2); // 添加到我的课程表
		Intent i = nextStarted(host);
		assertEquals(MyCourseActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(2, i.getIntExtra("type", 0));

		final Activity pick = open(i);
		assertTrue(AppHost.waitFor(() -> shows(pick, "本地儿歌")));
		tap(pick, "本地儿歌");
		assertTrue(pick.isFinishing());
		runStartedService();
		assertTrue(toast("成功添加到课程表!"));
		assertTrue(server("getCourse", "courseId", id).contains("我的歌.mp3"));
		Activity table = CourseBrowseTest.detail(id);
		assertTrue("the uploaded row's category, not (null)", AppHost.waitFor(() -> shows(table, "(我的上传)")));
	}

	@Test
	public void homeTabOfflineShowsTheCachedListAndTheNoNetworkTips() throws Exception {
		TestServer.signIn("13900001523", "123456");
		final Activity first = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(AppHost.waitFor(() -> shows(first, "宝宝儿歌精选")));

		// the network goes down: no active network, and the server cannot be reached
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", AppHost.closedPort());
		try {
			final Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			assertTrue(shows(main, "宝宝儿歌精选"));
			assertTrue(toast(main.getString(R.string.request_fail)));
			assertTrue(shows(main, "宝宝儿歌精选"));
			// the loading widget's retry asks for a network first
			main.findViewById(R.id.btnRefresh).performClick();
			assertTrue(ShadowDialog.getLatestDialog() instanceof NetTipsDialog);
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}
}
