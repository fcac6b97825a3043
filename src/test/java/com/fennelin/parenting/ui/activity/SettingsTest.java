package com.fennelin.parenting.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.fennelin.parenting.AppConfig;
import com.fennelin.parenting.AppHost;
import com.fennelin.parenting.R;
import com.fennelin.parenting.TestServer;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The baby tab's feedback and settings (clear cache, update check), and leaving the app with Back. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@BeforeClass
	public static void startServer() throws Exception {
		TestServer.get();
	}

	@After
	public void noUpdate() throws Exception {
		TestServer.get().setUpdateVersion("1.0");
	}

	private static Activity openFromBabyTab(String phone, int row) throws Exception {
		TestServer.signIn(phone, "123456");
		Activity main = AppHost.launch(SplashActivity.class, 2500);
		main.findViewById(R.id.rboBaby).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		List<String> header = new ArrayList<String>();
		AppHost.visibleTexts(main.findViewById(R.id.header), header);
		assertEquals("the baby tab's header shows only its title", Arrays.asList("宝宝"), header);
		main.findViewById(row).performClick();
		return AppHost.follow(main);
	}

	@Test
	public void feedbackReachesTheServer() throws Exception {
		final Activity feedback = openFromBabyTab("13900001711", R.id.reFeedback);
		assertTrue(feedback instanceof FeedbackActivity);
		((EditText) feedback.findViewById(R.id.etContent)).setText("希望多些睡前故事");
		AppHost.clickText(feedback, "发 送");
		assertTrue(AppHost.waitFor(() -> "成功反馈".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(feedback.isFinishing());
		List<Map<String, String>> kept = TestServer.get().feedback();
		assertEquals("希望多些睡前故事", kept.get(kept.size() - 1).get("content"));
	}

	@Test
	public void emptyFeedbackIsRefused() throws Exception {
		Activity feedback = openFromBabyTab("13900001712", R.id.reFeedback);
		int before = TestServer.get().feedback().size();
		AppHost.clickText(feedback, "发 送");
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		assertFalse(feedback.isFinishing());
		assertEquals(before, TestServer.get().feedback().size());
	}

	@Test
	public void clearCacheAndUpdateCheckWithNoNewVersion() throws Exception {
		Activity settings = openFromBabyTab("13900001713", R.id.reSetting);
		assertTrue(settings instanceof SettingActivity);
		settings.findViewById(R.id.reCache).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("成功清理缓存", ShadowToast.getTextOfLatestToast());
		// the home screen's cached lists and images are gone
		assertEquals(0, new File(AppConfig.cacheDir).list().length);
		assertTrue(ImageLoader.getInstance().getMemoryCache().keys().isEmpty());
		assertEquals(0, ImageLoader.getInstance().getDiskCache().getDirectory().listFiles(File::isFile).length);

		settings.findViewById(R.id.reUpdate).performClick();
		assertEquals("检测新版本,请稍后", ShadowToast.getTextOfLatestToast());
		assertTrue(AppHost.waitFor(() -> "您的版本已经是最新版本".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
		TestServer.get().setUpdateVersion("2.0");
		final Activity settings = openFromBabyTab("13900001714", R.id.reSetting);
		// The device's view of the downloaded APK: signed like the installed app.
		Context app = RuntimeEnvironment.getApplication();
		Signature signature = new Signature("0102030405");
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] { signature };
		PackageInfo archive = new PackageInfo();
		archive.packageName = app.getPackageName();
		archive.signatures = new Signature[] { signature };
		File apk = new File(AppConfig.DOWNLOAD_DIR + "/Fennelin2.0.apk");
		apk.delete();
		shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), archive);

		settings.findViewById(R.id.reUpdate).performClick();
		assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString().startsWith("新版本 2.0"));
		assertEquals("确定更新", ((TextView) dialog.findViewById(R.id.btnLeft)).getText().toString());
		dialog.findViewById(R.id.btnLeft).performClick();

		final Intent[] install = new Intent[1];
		assertTrue(AppHost.waitFor(() -> (install[0] = shadowOf(settings).getNextStartedActivity()) != null));
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		assertEquals("file://" + apk.getPath(), install[0].getData().toString());
		assertTrue(apk.length() > 0);
	}

	@Test
	@ConscryptMode(ConscryptMode.Mode.OFF) // the device report goes over https; the JDK's TLS does it here
	public void secondBackExitsAfterTheDeviceReport() throws Exception {
		TestServer.signIn("13900001715", "123456");
		Activity main = AppHost.launch(SplashActivity.class, 2500);
		final server.FakeServer server = TestServer.get();
		int reports = server.deviceReports().size();
		back(main);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		back(main);
		assertTrue(AppHost.waitFor(() -> server.deviceReports().size() > reports));
		assertEquals("1", server.deviceReports().get(reports).get("sysType"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertTrue(main.isFinishing());
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(0, shadowOf(nm).size());
	}

	@Test
	public void backAfterTheIntervalOnlyWarnsAgain() throws Exception {
		TestServer.signIn("13900001716", "123456");
		Activity main = AppHost.launch(SplashActivity.class, 2500);
		back(main);
		ShadowToast.reset();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		back(main);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		assertFalse(main.isFinishing());
	}

	private static void back(Activity main) {
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
