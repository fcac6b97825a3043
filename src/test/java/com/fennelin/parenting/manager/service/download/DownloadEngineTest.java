package com.fennelin.parenting.manager.service.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.fennelin.parenting.Fennelin;
import com.fennelin.parenting.data.database.bll.LocalDownManager;
import com.fennelin.parenting.data.database.bll.LocalMusicManager;
import com.fennelin.parenting.utils.CommonUtils;
import com.fennelin.parenting.utils.DownloadUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DownloadEngineTest {

	private static final int HALF = 64 * 1024;
	private final byte[] content = new byte[2 * HALF];
	private final List<String> ranges = new ArrayList<String>();
	private final CountDownLatch release = new CountDownLatch(1);
	private volatile boolean holdFirstRequest = false;
	private HttpServer server;

	@Before
	public void setUp() throws Exception {
		for (int i = 0; i < content.length; i++)
			content[i] = (byte) (i * 31);
		// Serves content with Range support; with holdFirstRequest the first response stops after
		// HALF bytes until released, then breaks off.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/files/", exchange -> {
			String range = exchange.getRequestHeaders().getFirst("Range");
			boolean first;
			synchronized (ranges) {
				ranges.add(String.valueOf(range));
				first = ranges.size() == 1;
			}
			int start = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D*(\\d+)-.*", "$1"));
			if (range != null) {
				exchange.getResponseHeaders().add("Content-Range",
						"bytes " + start + "-" + (content.length - 1) + "/" + content.length);
				exchange.sendResponseHeaders(206, content.length - start);
			} else {
				exchange.sendResponseHeaders(200, content.length);
			}
			OutputStream out = exchange.getResponseBody();
			if (first && holdFirstRequest) {
				out.write(content, 0, HALF);
				out.flush();
				try {
					release.await(10, TimeUnit.SECONDS);
				} catch (InterruptedException ignored) {
				}
				exchange.close(); // breaks off without the rest
				return;
			}
			out.write(content, start, content.length - start);
			out.close();
		});
		server.start();

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// LocalDownManager keeps the application of the first test; point it at this one.
		Field field = LocalDownManager.class.getDeclaredField("mContext");
		field.setAccessible(true);
		field.set(LocalDownManager.getInstence(), Fennelin.getInstance());
		DownloadService.engine = new DownloadEngine();
	}

	@After
	public void tearDown() {
		release.countDown();
		server.stop(0);
	}

	private String url(String name) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/files/" + name;
	}

	private static DownloadFile findDownloading(String fileId) {
		for (DownloadFile f : DownloadEngine.getDownloadingFiles())
			if (f.getFileID().equals(fileId))
				return f;
		return null;
	}

	private static void waitUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void downloadLandsInDownloadDirAndSurvivesReload() throws Exception {
		String url = url("song1.mp3");
		DownloadUtil.getInstance().downlaod(Fennelin.getInstance(), url, "f1", "Song 1", "Singer", 0, 2,
				DownloadFile.DownloadType.DOWNLOAD_TYPE_MUSIC);
		waitUntil(() -> LocalMusicManager.getInstence().existMusicByFileId("f1"));

		File saved = new File(CommonUtils.getFileNameByUrl(url));
		assertTrue(saved.getPath().startsWith(com.fennelin.parenting.AppConfig.DOWNLOAD_DIR));
		assertArrayEquals(content, Files.readAllBytes(saved.toPath()));
		assertEquals(saved.getPath(), LocalMusicManager.getInstence().getMusicListByType(2).get(0).getLocalUrl());
		boolean broadcast = false;
		for (Intent intent : shadowOf(Fennelin.getInstance()).getBroadcastIntents())
			broadcast |= "android.online.music.recevice".equals(intent.getAction());
		assertTrue(broadcast);

		// A new engine restores the finished record from the database.
		DownloadService.engine = new DownloadEngine();
		DownloadFile restored = DownloadEngine.getDownloadedFiles().iterator().next();
		assertEquals("f1", restored.getFileID());
		assertEquals(IDownloadFileListener.DownloadState.STATE_DOWNCOMPLETE, restored.getState());
		assertEquals(content.length, restored.getFileTotalSize());
		assertTrue(DownloadEngine.getDownloadingFiles().isEmpty());
	}

	@Test
	public void downloadedTrackKeepsItsDuration() throws Exception {
		String url = url("song4.mp3");
		DownloadUtil.getInstance().downlaod(Fennelin.getInstance(), url, "f4", "Song 4", "Singer", 185000, 2,
				DownloadFile.DownloadType.DOWNLOAD_TYPE_MUSIC);
		waitUntil(() -> LocalMusicManager.getInstence().existMusicByFileId("f4"));

		assertEquals(185000, LocalMusicManager.getInstence().getMusicListByType(2).get(0).getDuration());
	}

	@Test
	public void pauseThenResumeContinuesWithRange() throws Exception {
		holdFirstRequest = true;
		String url = url("song2.mp3");
		DownloadFile file = new DownloadFile("f2", "f2", url, CommonUtils.getFileNameByUrl(url), "Song 2", "Singer", 120L);
		DownloadService.newInstance().getBinder().startDownloadTask(file, true);
		waitUntil(() -> file.getFileCurrentSize() == HALF);

		DownloadService.newInstance().getBinder().pauseDownloadTask(file);
		release.countDown();
		assertEquals(IDownloadFileListener.DownloadState.STATE_PAUSED, file.getState());
		// The paused state is in the database: a reload brings the file back paused.
		DownloadService.engine = new DownloadEngine();
		DownloadFile reloaded = findDownloading("f2");
		assertEquals(IDownloadFileListener.DownloadState.STATE_PAUSED, reloaded.getState());
		assertEquals(HALF, reloaded.getFileCurrentSize());

		DownloadService.newInstance().getBinder().startDownloadTask(reloaded, false);
		waitUntil(() -> LocalMusicManager.getInstence().existMusicByFileId("f2"));
		assertEquals("bytes=" + HALF + "-", ranges.get(1));
		assertArrayEquals(content, Files.readAllBytes(new File(file.getSavePath()).toPath()));
		assertEquals(IDownloadFileListener.DownloadState.STATE_DOWNCOMPLETE, reloaded.getState());
	}

	@Test
	public void failuresReportNoSdcardAndExistingTask() throws Exception {
		final List<IDownloadFileListener.DownloadErrorType> errors = new ArrayList<IDownloadFileListener.DownloadErrorType>();
		holdFirstRequest = true;
		String url = url("song3.mp3");
		DownloadFile file = new DownloadFile("f3", "f3", url, CommonUtils.getFileNameByUrl(url), "Song 3", "Singer", 120L);
		file.setDownloadListener(new RecordingListener(errors));

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		DownloadService.newInstance().getBinder().startDownloadTask(file, true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(IDownloadFileListener.DownloadErrorType.NOSDCARD, errors.get(0));
		assertFalse(DownloadEngine.getDownloadingFiles().contains(file));

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		DownloadService.newInstance().getBinder().startDownloadTask(file, true);
		DownloadService.newInstance().getBinder().startDownloadTask(file, true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(IDownloadFileListener.DownloadErrorType.TASKEXIST, errors.get(1));
		DownloadService.newInstance().getBinder().deleteDownloadTask(file);
		assertFalse(DownloadEngine.getDownloadingFiles().contains(file));
	}

	private static final class RecordingListener implements IDownloadFileListener {
		private final List<DownloadErrorType> errors;

		RecordingListener(List<DownloadErrorType> errors) {
			this.errors = errors;
		}

		public void onDownloadStateChanged(DownloadFile f) {
		}

		public void onDownloadProgressChanged(DownloadFile f, long time, long dTime) {
		}

		public void onDownloadFileNameChanged(DownloadFile f, String name) {
		}

		public void onDownloadFileCompleted(DownloadFile f) {
		}

		public void onDownloadError(DownloadFile f, DownloadErrorType type) {
			errors.add(type);
		}
	}
}
