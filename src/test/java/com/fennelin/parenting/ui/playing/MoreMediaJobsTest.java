package com.fennelin.parenting.ui.playing;

import static com.fennelin.parenting.ui.playing.PlayJobsTest.getField;
import static com.fennelin.parenting.ui.playing.PlayJobsTest.idle;
import static com.fennelin.parenting.ui.playing.PlayJobsTest.openCourse;
import static com.fennelin.parenting.ui.playing.PlayJobsTest.openNext;
import static com.fennelin.parenting.ui.playing.PlayJobsTest.openPlayer;
import static com.fennelin.parenting.ui.playing.PlayJobsTest.shows;
import static com.fennelin.parenting.ui.playing.PlayJobsTest.tap;
import static com.fennelin.parenting.ui.playing.PlayJobsTest.waitWithClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.fennelin.parenting.Fennelin;
import com.fennelin.parenting.MediaDevice;
import com.fennelin.parenting.AppHost;
import com.fennelin.parenting.R;
import com.fennelin.parenting.TestServer;
import com.fennelin.parenting.data.bean.MusicInfo;
import com.fennelin.parenting.data.api.ApiConstants;
import com.fennelin.parenting.data.database.bll.LocalDownManager;
import com.fennelin.parenting.data.database.bll.LocalMusicManager;
import com.fennelin.parenting.manager.service.download.DownloadEngine;
import com.fennelin.parenting.manager.service.download.DownloadFile;
import com.fennelin.parenting.manager.service.download.DownloadService;
import com.fennelin.parenting.manager.service.download.IDownloadFileListener.DownloadState;
import com.fennelin.parenting.ui.activity.DownloadActivity;
import com.fennelin.parenting.ui.activity.EarlyEducationActivity;
import com.fennelin.parenting.ui.activity.LocalSourceActivity;
import com.fennelin.parenting.ui.activity.MainActivity;
import com.fennelin.parenting.ui.activity.PlayActivity;
import com.fennelin.parenting.ui.activity.VideoPlayerActivity;
import com.fennelin.parenting.ui.dialog.PlayTipsDialog;
import com.fennelin.parenting.ui.widget.VideoView;
import com.fennelin.parenting.utils.play.PlayLogicManager;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Video, Wi-Fi-only downloads, the downloading list and the device's own media. */
@RunWith(RobolectricTestRunner.class)
public class MoreMediaJobsTest {

	static {
		System.setProperty("robolectric.bindRealServices", "true");
	}

	@BeforeClass
	public static void startServer() throws Exception {
		TestServer.get();
	}

	@Before
	public void setUp() throws Exception {
		MediaDevice.install();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// the download records live as long as the app's process: each test is a fresh start
		Field context = LocalDownManager.class.getDeclaredField("mContext");
		context.setAccessible(true);
		context.set(LocalDownManager.getInstence(), RuntimeEnvironment.getApplication());
		DownloadService.engine = new DownloadEngine();
	}

	@After
	public void tearDown() {
		PlayLogicManager.newInstance().stop();
		idle(0);
	}

	// ------------------------------------------------------------ the device's network

	static void network(int type) {
		Context app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(type < 0 ? null
				: ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
						NetworkInfo.State.CONNECTED));
	}

	static void networkChanges(int type) {
		network(type);
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle(0);
	}

	static void wifiConnects() {
		network(ConnectivityManager.TYPE_WIFI);
		Intent i = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
						true, NetworkInfo.State.CONNECTED));
		RuntimeEnvironment.getApplication().sendBroadcast(i);
		idle(0);
	}

	/** How often the server counted plays of a resource (read as any client would). */
	static long playCount(String id) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(
				"http://api.example/v2/ecd/getResource?token=" + ApiConstants.token + "&id=" + id).openConnection();
		try (InputStreamReader r = new InputStreamReader(c.getInputStream(), "UTF-8")) {
			return JsonParser.parseReader(r).getAsJsonObject().getAsJsonObject("result").get("num").getAsLong();
		}
	}

	/** Opens video course c2, taps its first video and agrees to play on mobile data. */
	static VideoPlayerActivity openVideo(String phone) throws Exception {
		TestServer.signIn(phone, "123456");
		networkChanges(ConnectivityManager.TYPE_MOBILE);
		Activity detail = openCourse("c2", "拔萝卜", "找宝藏游戏");
		tap(detail.getWindow().getDecorView(), "拔萝卜");
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt instanceof PlayTipsDialog);
		prompt.findViewById(R.id.tvOK).performClick();
		VideoPlayerActivity video = (VideoPlayerActivity) openNext(detail);
		giveSurface(video);
		return video;
	}

	/** The window gives the video its surface. */
	static void giveSurface(VideoPlayerActivity video) {
		SurfaceView surface = (VideoView) video.findViewById(R.id.vv);
		for (SurfaceHolder.Callback cb : new ArrayList<>(shadowOf(surface).getFakeSurfaceHolder().getCallbacks())) {
			cb.surfaceCreated(shadowOf(surface).getFakeSurfaceHolder());
		}
	}

	static boolean playing(VideoPlayerActivity video) {
		return ((VideoView) video.findViewById(R.id.vv)).isPlaying();
	}

	// ------------------------------------------------------------ jobs

	@Test
	public void videoPlaysCountsEpisodesVolumeAndNetworkChange() throws Exception {
		long before = playCount("r3");
		VideoPlayerActivity video = openVideo("13900001611");
		assertTrue(waitWithClock(() -> playing(video)));
		assertEquals(before + 1, playCount("r3"));
		View top = (View) getField(video, "extraView");
		assertEquals("拔萝卜", ((TextView) top.findViewById(R.id.video_name)).getText().toString());

		// volume: a touch high on the sound bar turns the music stream up
		View sound = (View) getField(video, "soundView");
		sound.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 30, 0));
		AudioManager audio = (AudioManager) video.getSystemService(Context.AUDIO_SERVICE);
		assertEquals(13, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		// the network goes: playback is released; it comes back on mobile data: the prompt, then the same video again
		networkChanges(-1);
		assertFalse(playing(video));
		networkChanges(ConnectivityManager.TYPE_MOBILE);
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt instanceof PlayTipsDialog && prompt.isShowing());
		prompt.findViewById(R.id.tvOK).performClick();
		assertTrue(waitWithClock(() -> playing(video)));
		assertEquals("拔萝卜", ((TextView) top.findViewById(R.id.video_name)).getText().toString());

		// episodes on Wi-Fi: the list shows both, a tap plays the other one
		network(ConnectivityManager.TYPE_WIFI);
		top.findViewById(R.id.btn_espido_video).performClick();
		GridView episodes = (GridView) getField(video, "episodeGrid");
		assertEquals(2, episodes.getAdapter().getCount());
		View row = episodes.getAdapter().getView(1, null, episodes).findViewById(R.id.btn_videoespide);
		assertEquals("找宝藏游戏", ((TextView) row).getText().toString());
		row.performClick();
		assertEquals("找宝藏游戏", ((TextView) top.findViewById(R.id.video_name)).getText().toString());
		assertTrue(waitWithClock(() -> playing(video)));
	}

	@Test
	public void aDownloadedVideoThePlayerCannotOpenSaysSo() throws Exception {
		// the downloaded copy of the video is an empty file
		File damaged = new File(Environment.getExternalStorageDirectory(), "拔萝卜.mp4");
		Files.write(damaged.toPath(), new byte[0]);
		MusicInfo info = new MusicInfo();
		info.setDisplayName("拔萝卜");
		info.setFileID("r3");
		info.setNetUrl("http://api.example/media/video/ecd-r3.mp4");
		info.setLocalUrl(damaged.getPath());
		info.setDownloaded(true);
		VideoPlayerActivity.playList = new ArrayList<>(Arrays.asList(info));
		network(ConnectivityManager.TYPE_WIFI);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
				.putExtra("movie_index", 0);
		VideoPlayerActivity video = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
		giveSurface(video);
		idle(100);

		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull("the player says it cannot play", error);
		assertTrue(error.isShowing());
		assertEquals("读取资源文件出错!", shadowOf(error).getMessage().toString());
	}

	@Test
	public void pauseStillPausesAfterAnotherEpisodeStarts() throws Exception {
		VideoPlayerActivity video = openVideo("13900001616");
		assertTrue(waitWithClock(() -> playing(video)));
		network(ConnectivityManager.TYPE_WIFI);
		View pause = ((View) getField(video, "controllerView")).findViewById(R.id.button3);
		pause.performClick();
		assertFalse(playing(video));

		View top = (View) getField(video, "extraView");
		top.findViewById(R.id.btn_espido_video).performClick();
		GridView episodes = (GridView) getField(video, "episodeGrid");
		episodes.getAdapter().getView(1, null, episodes).findViewById(R.id.btn_videoespide).performClick();
		assertTrue(waitWithClock(() -> playing(video)));
		pause.performClick();
		assertFalse(playing(video));
	}

	@Test
	public void wifiOnlyDownloadWaitsForWifiThenCompletes() throws Exception {
		VideoPlayerActivity video = openVideo("13900001612");
		((View) getField(video, "extraView")).findViewById(R.id.btn_play_download).performClick();
		assertEquals("已加入下载队列", ShadowToast.getTextOfLatestToast());
		idle(500);
		assertEquals(DownloadState.STATE_WAITING, downloading("r3").getState());
		assertFalse(LocalMusicManager.getInstence().existMusicByFileId("r3"));

		wifiConnects();
		assertTrue(waitWithClock(() -> LocalMusicManager.getInstence().existMusicByFileId("r3")));
	}

	@Test
	public void downloadingAgainSaysItIsAlreadyDownloading() throws Exception {
		VideoPlayerActivity video = openVideo("13900001613");
		View download = ((View) getField(video, "extraView")).findViewById(R.id.btn_play_download);
		download.performClick();
		download.performClick();
		assertEquals("您要下载的资源已存在或正在下载", ShadowToast.getTextOfLatestToast());
	}

	static DownloadFile downloading(String fileId) {
		for (DownloadFile f : DownloadEngine.getDownloadingFiles()) {
			if (f.getFileID().equals(fileId)) {
				return f;
			}
		}
		return null;
	}

	@Test
	public void downloadingListPausesAndResumes() throws Exception {
		VideoPlayerActivity video = openVideo("13900001614");
		((View) getField(video, "extraView")).findViewById(R.id.btn_play_download).performClick();
		video.finish();

		Activity downloads = Robolectric.buildActivity(DownloadActivity.class).setup().get();
		downloads.findViewById(R.id.rboDown).performClick();
		idle(100);
		View root = downloads.getWindow().getDecorView();
		assertTrue(waitWithClock(() -> shows(root, "拔萝卜")));

		// a slow network: the server's answers hang, so the file stays downloading
		String port = System.getProperty("http.proxyPort");
		List<Socket> held = new ArrayList<>();
		try (ServerSocket slow = new ServerSocket(0)) {
			Thread t = new Thread(() -> {
				try {
					while (true) {
						held.add(slow.accept());
					}
				} catch (Exception ignored) {
				}
			});
			t.start();
			System.setProperty("http.proxyPort", String.valueOf(slow.getLocalPort()));
			try {
				tap(root, "拔萝卜");
				assertTrue(waitWithClock(() -> downloading("r3").getState() == DownloadState.STATE_DOWNING));
				tap(root, "拔萝卜");
				assertEquals(DownloadState.STATE_PAUSED, downloading("r3").getState());
			} finally {
				System.setProperty("http.proxyPort", port);
			}
		}
		for (Socket s : held) {
			s.close();
		}

		tap(root, "拔萝卜");
		assertTrue(waitWithClock(() -> LocalMusicManager.getInstence().existMusicByFileId("r3")));
		assertTrue(waitWithClock(() -> !shows(root, "拔萝卜")));
	}

	/** The device's media store: files on the device, their rows in MediaStore. */
	static final class DeviceMedia extends ContentProvider {
		final List<Object[]> audio = new ArrayList<>();
		final List<Object[]> video = new ArrayList<>();
		static final String[] COLUMNS = { MediaStore.MediaColumns._ID, MediaStore.MediaColumns.TITLE,
				MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ARTIST, MediaStore.MediaColumns.DATA,
				MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE,
				MediaStore.MediaColumns.DURATION, MediaStore.MediaColumns.SIZE };

		void add(boolean isVideo, String title, String mime, byte[] content) throws Exception {
			File f = new File(Environment.getExternalStorageDirectory(), title + (isVideo ? ".mp4" : ".mp3"));
			Files.write(f.toPath(), content);
			List<Object[]> rows = isVideo ? video : audio;
			rows.add(new Object[] { rows.size() + 1, title, "", "", f.getPath(), f.getName(), mime, 10000, content.length });
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor c = new MatrixCursor(COLUMNS);
			for (Object[] row : uri.getPath().contains("video") ? video : audio) {
				// the providers ask for one mime type
				if (args[0].equals(row[6])) {
					c.addRow(row);
				}
			}
			return c;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	static byte[] wav(int seconds) {
		int rate = 8000, data = rate * seconds;
		ByteBuffer b = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN);
		b.put("RIFF".getBytes()).putInt(36 + data).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
				.putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8)
				.put("data".getBytes()).putInt(data);
		return b.array();
	}

	@Test
	public void localSourcesListTheDevicesAudioAndVideoAndARowPlays() throws Exception {
		TestServer.signIn("13900001615", "123456");
		DeviceMedia media = new DeviceMedia();
		media.add(false, "宝宝的歌", "audio/mpeg", wav(3));
		media.add(false, "铃声", "audio/ogg", wav(1));
		media.add(true, "家庭录像", "video/mp4", new byte[] { 0, 0, 0, 24, 'f', 't', 'y', 'p' });
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);

		Activity local = Robolectric.buildActivity(LocalSourceActivity.class).setup().get();
		View root = local.getWindow().getDecorView();
		assertTrue(waitWithClock(() -> shows(root, "宝宝的歌")));
		assertFalse(shows(root, "铃声"));
		local.findViewById(R.id.rboVideo).performClick();
		assertTrue(waitWithClock(() -> shows(root, "家庭录像")));
		local.findViewById(R.id.rboMusic).performClick();
		assertTrue(waitWithClock(() -> shows(root, "宝宝的歌")));

		tap(root, "宝宝的歌");
		PlayLogicManager player = PlayLogicManager.newInstance();
		assertTrue(waitWithClock(player::getIsPlaying));
		assertEquals("宝宝的歌", player.getmCurMusic().getTitle());
		assertFalse("the device's file plays as local", player.isNetData());

		// on mobile data the main screen's play bar opens the player without the mobile-data prompt
		network(ConnectivityManager.TYPE_MOBILE);
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((ViewGroup) main.findViewById(R.id.viewPlayBar)).getChildAt(0).performClick();
		Activity play = openPlayer(main);
		idle(500);
		assertTrue(shows(play.getWindow().getDecorView(), "宝宝的歌"));
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertFalse("no prompt for a local file", prompt instanceof PlayTipsDialog && prompt.isShowing());
		assertTrue(player.getIsPlaying());
	}

	/** Whom the app's download service and player call back: its download and play observers. */
	static List<Object> calledBack() throws Exception {
		List<Object> held = new ArrayList<>();
		Field downloads = Fennelin.class.getDeclaredField("listeners");
		downloads.setAccessible(true);
		List<?> listeners = (List<?>) downloads.get(Fennelin.getInstance());
		if (listeners != null) {
			held.addAll(listeners);
		}
		Field plays = PlayLogicManager.class.getDeclaredField("observers");
		plays.setAccessible(true);
		held.addAll(((Map<?, ?>) plays.get(PlayLogicManager.newInstance())).values());
		return held;
	}

	@Test
	public void closedScreensAreNoLongerCalledBackByTheDownloadsOrThePlayer() throws Exception {
		TestServer.signIn("13900001617", "123456");
		List<Object> before = calledBack();
		ActivityController<DownloadActivity> downloads = Robolectric.buildActivity(DownloadActivity.class).setup();
		// a tab switch and back attaches the music tab a second time
		downloads.get().findViewById(R.id.rboVideo).performClick();
		downloads.get().findViewById(R.id.rboMusic).performClick();
		ActivityController<LocalSourceActivity> local = Robolectric.buildActivity(LocalSourceActivity.class).setup();
		local.get().findViewById(R.id.rboVideo).performClick();
		local.get().findViewById(R.id.rboMusic).performClick();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EarlyEducationActivity.class);
		intent.putExtra("categaryid", "育儿");
		intent.putExtra("categaryname", "育儿");
		ActivityController<EarlyEducationActivity> early = Robolectric.buildActivity(EarlyEducationActivity.class, intent).setup();
		assertTrue(waitWithClock(() -> shows(early.get().getWindow().getDecorView(), "喂养知识")));
		ActivityController<PlayActivity> player = Robolectric.buildActivity(PlayActivity.class).setup();
		assertTrue("the open screens are called back", calledBack().size() > before.size());

		downloads.pause().stop().destroy();
		local.pause().stop().destroy();
		early.pause().stop().destroy();
		player.pause().stop().destroy();
		idle(0);
		for (Object held : calledBack()) {
			assertTrue("a closed screen is still called back: " + held, before.contains(held));
		}
	}
}
