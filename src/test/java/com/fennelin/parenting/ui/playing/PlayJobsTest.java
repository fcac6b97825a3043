package com.fennelin.parenting.ui.playing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fennelin.parenting.AppConfig;
import com.fennelin.parenting.AppHost;
import com.fennelin.parenting.Fennelin;
import com.fennelin.parenting.MediaDevice;
import com.fennelin.parenting.R;
import com.fennelin.parenting.TestServer;
import com.fennelin.parenting.data.bean.MusicInfo;
import com.fennelin.parenting.data.database.bll.LocalMusicManager;
import com.fennelin.parenting.ui.activity.ClassInfoActivity;
import com.fennelin.parenting.ui.activity.DownloadActivity;
import com.fennelin.parenting.ui.activity.PlayActivity;
import com.fennelin.parenting.ui.dialog.PlayTipsDialog;
import com.fennelin.parenting.ui.dialog.SleepTimerDialog;
import com.fennelin.parenting.ui.notification.DownloadNotifier;
import com.fennelin.parenting.ui.notification.PlaybackNotifier;
import com.fennelin.parenting.utils.CommonUtils;
import com.fennelin.parenting.utils.SleepTimer;
import com.fennelin.parenting.utils.play.PlayLogicManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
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
		ShadowChoreographer.setPaused(false);
		PlayLogicManager.newInstance().stop();
		idle(0);
	}

	// ------------------------------------------------------------ helpers

	/** Lets ms pass in small steps, so tasks that repeat (progress ticks) run as they would. */
	static void idle(long ms) {
		do {
			long step = Math.min(ms, 100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
			ms -= step;
		} while (ms > 0);
	}

	/**
	 * Runs the main looper with the clock moving (what background threads post lands just ahead
	 * of the clock) until condition holds, for at most five seconds.
	 */
	static boolean waitWithClock(java.util.function.BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			idle(50);
			Thread.sleep(20);
		}
		return true;
	}

	static boolean shows(View root, String text) {
		return AppHost.find(root, text) != null;
	}

	/** Taps the shown text: the nearest clickable ancestor, or its list row. */
	static void tap(View root, String text) {
		View v = AppHost.find(root, text);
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
		// the extras ClassInfoActivity.start sets
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ClassInfoActivity.class)
				.putExtra("courseid", courseId).putExtra("course_type", MusicInfo.TYPE_OTHER_PEOPLE);
		final Activity detail = Robolectric.buildActivity(ClassInfoActivity.class, i).setup().get();
		for (final String s : shown) {
			assertTrue(s, AppHost.waitFor(() -> shows(detail.getWindow().getDecorView(), s)));
		}
		return detail;
	}

	/** Opens the player the app started; its cover turns for ever, so frames stop moving the clock. */
	static Activity openPlayer(Activity from) throws Exception {
		ShadowChoreographer.setPaused(true);
		Activity play = openNext(from);
		assertTrue(play instanceof PlayActivity);
		return play;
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

		assertTrue(AppHost.waitFor(player::getIsPlaying));
		View bar = detail.findViewById(R.id.viewPlayBar);
		assertEquals("两只老虎", ((TextView) bar.findViewById(R.id.tvTitle)).getText().toString());

		// the play bar opens the player, which shows the track, its length and where it is
		((ViewGroup) bar).getChildAt(0).performClick();
		Activity play = openPlayer(detail);
		idle(2000);
		assertTrue(shows(play.getWindow().getDecorView(), "两只老虎"));
		assertEquals("00:10", text(play, R.id.tvTotalTime));
		int at = ((SeekBar) play.findViewById(R.id.play_progress)).getProgress();
		assertTrue(String.valueOf(at), at >= 1000 && at <= 3000);
		assertEquals("00:0" + at / 1000, text(play, R.id.tvCurrentTime));
	}

	/** Plays course c1 from its "play all" button and opens the player from the play bar. */
	static Activity playCourseAndOpenPlayer(String phone) throws Exception {
		TestServer.signIn(phone, "123456");
		Activity detail = openCourse("c1", "小星星", "两只老虎");
		detail.findViewById(R.id.img_play).performClick();
		assertTrue(AppHost.waitFor(PlayLogicManager.newInstance()::getIsPlaying));
		((ViewGroup) detail.findViewById(R.id.viewPlayBar)).getChildAt(0).performClick();
		return openPlayer(detail);
	}

	static NotificationManager notifierManager(Object notifier) throws Exception {
		// the notifiers keep the manager of the application they were made with
		Field f = notifier.getClass().getDeclaredField("notificationManager");
		f.setAccessible(true);
		return (NotificationManager) f.get(notifier);
	}

	@Test
	public void playerControlsPauseSkipSeekModeAndLeadBackToTheCourse() throws Exception {
		Activity play = playCourseAndOpenPlayer("13900001602");
		PlayLogicManager player = PlayLogicManager.newInstance();
		idle(500);
		assertEquals("小星星", player.getmCurMusic().getTitle());
		Notification shown = shadowOf(notifierManager(PlaybackNotifier.getInstance())).getNotification(1);
		assertEquals("正在播放\"小星星\"", shadowOf(shown).getContentText().toString());

		play.findViewById(R.id.play_play).performClick();
		assertFalse(player.getIsPlaying());
		play.findViewById(R.id.play_play).performClick();
		idle(200);
		assertTrue(player.getIsPlaying());

		play.findViewById(R.id.play_next).performClick();
		idle(500);
		assertEquals(1, player.getmCurPosition());
		assertTrue(shows(play.getWindow().getDecorView(), "两只老虎"));
		play.findViewById(R.id.play_next).performClick();
		assertEquals(play.getString(R.string.last_song), ShadowToast.getTextOfLatestToast());
		play.findViewById(R.id.play_prev).performClick();
		idle(500);
		assertEquals(0, player.getmCurPosition());

		SeekBar bar = (SeekBar) play.findViewById(R.id.play_progress);
		idle(1500);
		SeekBar.OnSeekBarChangeListener seek = shadowOf(bar).getOnSeekBarChangeListener();
		seek.onStartTrackingTouch(bar);
		bar.setProgress(7000);
		seek.onStopTrackingTouch(bar);
		idle(1000);
		assertTrue(bar.getProgress() >= 7000);
		assertEquals("00:0" + bar.getProgress() / 1000, text(play, R.id.tvCurrentTime));

		// list -> single -> random -> circle -> list
		for (int type : new int[] { 1, 2, 3, 0 }) {
			play.findViewById(R.id.btnType).performClick();
			assertEquals(type, player.getPlayType());
		}

		// the cover leads back to the course the track came from
		play.findViewById(R.id.imgSong).performClick();
		Intent back = shadowOf(play).getNextStartedActivity();
		assertEquals(ClassInfoActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("c1", back.getStringExtra("courseid"));
		assertTrue(play.isFinishing());
	}

	@Test
	public void sleepTimerFromThePlayerMenuStopsPlaybackWhenItRunsOut() throws Exception {
		Activity play = playCourseAndOpenPlayer("13900001603");
		play.findViewById(R.id.liRight).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView items = (ListView) menu.getContentView().findViewById(R.id.listview);
		items.performItemClick(null, 0, 0);
		Dialog timer = ShadowDialog.getLatestDialog();
		assertTrue(timer instanceof SleepTimerDialog);
		ListView minutes = (ListView) timer.findViewById(R.id.listview);
		minutes.performItemClick(null, 0, 0);
		SleepTimer sleepTimer = Fennelin.getInstance().getSleepTimer();
		assertEquals(10, sleepTimer.getSleepTimerMinutes());
		assertFalse(timer.isShowing());

		// ten minutes are too long for a test: let only the last second remain
		Field left = SleepTimer.class.getDeclaredField("mSleepTimerMillisecond");
		left.setAccessible(true);
		left.setInt(sleepTimer, 1000);
		assertTrue(waitWithClock(() -> !PlayLogicManager.newInstance().getIsPlaying()));
		// the app exits: its delayed process kill runs in this test, not in the next one
		assertTrue(waitWithClock(() -> Fennelin.getInstance() == null));
	}

	static Object getField(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void playingTrackDownloadsThenDownloadsScreenPlaysAndDeletesIt() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity play = playCourseAndOpenPlayer("13900001604");
		play.findViewById(R.id.btnDownload).performClick();
		assertEquals("已加入下载队列", ShadowToast.getTextOfLatestToast());
		final MusicInfo track = PlayLogicManager.newInstance().getmCurMusic();
		assertTrue(waitWithClock(() -> LocalMusicManager.getInstence().existMusicByFileId(track.getFileID())));
		File saved = new File(CommonUtils.getFileNameByUrl(track.getNetUrl()));
		assertTrue(saved.getPath().startsWith(AppConfig.DOWNLOAD_DIR));
		assertEquals(80044, saved.length());
		Notification done = shadowOf(notifierManager(DownloadNotifier.getInstance())).getNotification(3);
		assertNotNull(done);
		// asking again for a downloaded track only says so
		play.findViewById(R.id.btnDownload).performClick();
		assertEquals("该资料已下载", ShadowToast.getTextOfLatestToast());

		// the downloads screen lists it; a tap puts the local file in the player
		play.findViewById(R.id.play_next).performClick();
		PlayLogicManager.newInstance().stop();
		ShadowChoreographer.setPaused(false);
		final Activity downloads = Robolectric.buildActivity(DownloadActivity.class).setup().get();
		assertTrue(waitWithClock(() -> shows(downloads.getWindow().getDecorView(), track.getTitle())));
		tap(downloads.getWindow().getDecorView(), track.getTitle());
		assertEquals(track.getTitle(), PlayLogicManager.newInstance().getmCurMusic().getTitle());
		assertFalse(PlayLogicManager.newInstance().isNetData());
		TextView barTitle = (TextView) downloads.findViewById(R.id.viewPlayBar).findViewById(R.id.tvTitle);
		assertTrue("the screen's play bar shows it", waitWithClock(() -> track.getTitle().equals(barTitle.getText().toString())));

		// edit, select all, delete: the file and the row go
		downloads.findViewById(R.id.liRight).performClick();
		downloads.findViewById(R.id.btnAllDelete).performClick();
		downloads.findViewById(R.id.btnDelete).performClick();
		assertTrue(waitWithClock(() -> !shows(downloads.getWindow().getDecorView(), track.getTitle())));
		assertFalse(saved.exists());
		assertFalse(LocalMusicManager.getInstence().existMusicByFileId(track.getFileID()));
	}
}
