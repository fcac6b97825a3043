package com.fennelin.parenting.manager.service.download;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fennelin.parenting.AppConfig;
import com.fennelin.parenting.AppInfo;
import com.fennelin.parenting.Fennelin;
import com.fennelin.parenting.data.bean.MusicInfo;
import com.fennelin.parenting.data.database.bll.LocalDownManager;
import com.fennelin.parenting.data.database.bll.LocalMusicManager;
import com.fennelin.parenting.manager.service.download.IDownloadFileListener.DownloadErrorType;
import com.fennelin.parenting.manager.service.download.IDownloadFileListener.DownloadState;
import com.fennelin.parenting.utils.CommonUtils;
import com.fennelin.parenting.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载引擎：下载队列、下载线程与下载记录的保存/恢复。
 * Transfers run on worker threads over HttpURLConnection (resuming with a Range header); every
 * callback and the "android.online.music.recevice" broadcast are posted to the main thread.
 */
public class DownloadEngine {

	/** 广播：下载文件的状态或本地音乐发生变化 */
	public static final String ACTION_MUSIC_CHANGED = "android.online.music.recevice";

	private static final String TAG = "DownloadEngine";
	private static final long PROGRESS_INTERVAL = 500;

	/** 未完成的文件（等待、下载中、暂停、失败） */
	private static final Set<DownloadFile> downloadingFiles = new CopyOnWriteArraySet<DownloadFile>();
	/** 已完成的文件 */
	private static final Set<DownloadFile> downloadedFiles = ConcurrentHashMap.newKeySet();
	/** 正在传输（或排队等待线程）的文件 */
	private static final Map<DownloadFile, TransferTask> downloadingThreads = new ConcurrentHashMap<DownloadFile, TransferTask>();

	private final ExecutorService executor = Executors.newFixedThreadPool(2);
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static Set<DownloadFile> getDownloadingFiles() {
		return downloadingFiles;
	}

	public static Collection<DownloadFile> getDownloadedFiles() {
		return downloadedFiles;
	}

	public static Collection<DownloadFile> getDownloadingThreadFiles() {
		return downloadingThreads.keySet();
	}

	/**
	 * Restores the records saved by saveDownloadInfo. Unfinished files come back paused.
	 */
	public DownloadEngine() {
		downloadingFiles.clear();
		downloadedFiles.clear();
		downloadingThreads.clear();
		Set<DownloadFile> unfinished = LocalDownManager.getInstence().getDownloadDatasByState(LocalDownManager.DOWNLOADING);
		if (unfinished != null) {
			for (DownloadFile file : unfinished) {
				if (file.getState() != DownloadState.STATE_FAILED)
					file.setState(DownloadState.STATE_PAUSED);
				file.setDownloadListener(Fennelin.getInstance());
				downloadingFiles.add(file);
			}
		}
		Set<DownloadFile> finished = LocalDownManager.getInstence().getDownloadDatasByState(LocalDownManager.DOWNLOADED);
		if (finished != null) {
			for (DownloadFile file : finished) {
				file.setDownloadListener(Fennelin.getInstance());
				downloadedFiles.add(file);
			}
		}
	}

	/**
	 * 保存所有下载记录（状态与已下载大小）
	 */
	public void saveDownloadInfo() {
		for (DownloadFile file : downloadingFiles)
			save(file);
		for (DownloadFile file : downloadedFiles)
			save(file);
	}

	private void save(DownloadFile file) {
		if (!LocalDownManager.getInstence().updateDownloadData(file))
			LocalDownManager.getInstence().addDownloadData(file);
	}

	/** The engine's own instance of a file equal to the given one, or null. */
	private DownloadFile find(DownloadFile file) {
		for (DownloadFile f : downloadingFiles) {
			if (f.equals(file))
				return f;
		}
		return null;
	}

	/**
	 * @param isNew true for a new task (checks the SD card and duplicates, saves the record); false
	 *              to resume a known one
	 */
	void startTask(DownloadFile file, boolean isNew) {
		if (isNew) {
			if (!FileUtil.checkSdcard()) {
				postError(file, DownloadErrorType.NOSDCARD);
				return;
			}
			if (downloadingFiles.contains(file)) {
				postError(file, DownloadErrorType.TASKEXIST);
				return;
			}
			// An earlier download of the same file whose local music was deleted is replaced.
			downloadedFiles.remove(file);
			file.setState(DownloadState.STATE_WAITING);
			file.setFileCurrentSize(0);
			new File(getSavePath(file)).delete();
			save(file);
			downloadingFiles.add(file);
			postCountChanged();
			// 预约下载只在 WIFI 下、且没有普通下载时开始
			if (file.getFileType() == DownloadFile.DownloadType.DOWNLOAD_TYPE_MUSIC_APPOINTMENT
					&& (!AppInfo.isWifiAvailable() || hasNormalDownloadFile())) {
				postStateChanged(file);
				return;
			}
		} else {
			DownloadFile known = find(file);
			if (known == null) {
				downloadingFiles.add(file);
				postCountChanged();
			} else {
				file = known;
			}
		}
		submit(file);
	}

	private void submit(DownloadFile file) {
		if (downloadingThreads.containsKey(file))
			return;
		TransferTask task = new TransferTask(file);
		downloadingThreads.put(file, task);
		file.setState(DownloadState.STATE_WAITING);
		postStateChanged(file);
		executor.execute(task);
	}

	void pauseTask(DownloadFile file) {
		DownloadFile known = find(file);
		if (known == null)
			return;
		TransferTask task = downloadingThreads.remove(known);
		if (task != null)
			task.stopped = true;
		known.setState(DownloadState.STATE_PAUSED);
		file.setState(DownloadState.STATE_PAUSED);
		LocalDownManager.getInstence().updateDownloadData(known);
		postStateChanged(known);
	}

	/**
	 * @param type null for every file
	 */
	void pauseAll(DownloadFile.DownloadType type) {
		for (DownloadFile file : downloadingFiles) {
			if ((type == null || file.getFileType() == type)
					&& (file.getState() == DownloadState.STATE_DOWNING || file.getState() == DownloadState.STATE_WAITING))
				pauseTask(file);
		}
	}

	/** 开始所有未完成的预约（WIFI）下载 */
	void startAllWifi() {
		for (DownloadFile file : downloadingFiles) {
			if (file.getFileType() == DownloadFile.DownloadType.DOWNLOAD_TYPE_MUSIC_APPOINTMENT)
				submit(file);
		}
	}

	boolean isDownloadingAppointment() {
		for (DownloadFile file : downloadingThreads.keySet()) {
			if (file.getFileType() == DownloadFile.DownloadType.DOWNLOAD_TYPE_MUSIC_APPOINTMENT)
				return true;
		}
		return false;
	}

	/** 是否有等待或正在下载的普通下载 */
	boolean hasNormalDownloadFile() {
		for (DownloadFile file : downloadingFiles) {
			if (file.getFileType() == DownloadFile.DownloadType.DOWNLOAD_TYPE_MUSIC
					&& (file.getState() == DownloadState.STATE_DOWNING || file.getState() == DownloadState.STATE_WAITING))
				return true;
		}
		return false;
	}

	/** 删除下载任务及其记录；未完成的文件一并删除 */
	void deleteTask(DownloadFile file) {
		DownloadFile known = find(file);
		if (known != null) {
			TransferTask task = downloadingThreads.remove(known);
			if (task != null)
				task.stopped = true;
			downloadingFiles.remove(known);
			new File(getSavePath(known)).delete();
			postCountChanged();
		}
		LocalDownManager.getInstence().deleteDownloadData(file.getId());
		postBroadcast();
	}

	/** 删除已下载的文件、本地音乐及下载记录 */
	void deleteLocalFile(DownloadFile file) {
		downloadedFiles.remove(file);
		new File(getSavePath(file)).delete();
		LocalMusicManager.getInstence().deleteMusicByFileId(file.getFileID());
		LocalDownManager.getInstence().deleteDownloadData(file.getId());
		postBroadcast();
	}

	private static String getSavePath(DownloadFile file) {
		if (file.getSavePath() != null)
			return file.getSavePath();
		return CommonUtils.getFileNameByUrl(file.getUrl());
	}

	private void complete(DownloadFile file) {
		file.setState(DownloadState.STATE_DOWNCOMPLETE);
		downloadingFiles.remove(file);
		downloadedFiles.add(file);
		save(file);
		// The music row is written before any listener hears of the completion.
		LocalMusicManager.getInstence().deleteMusicByFileId(file.getFileID());
		LocalMusicManager.getInstence().addMusic(toMusicInfo(file));
		final DownloadFile f = file;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				IDownloadFileListener listener = f.getDownloadListener();
				if (listener != null) {
					listener.onDownloadStateChanged(f);
					listener.onDownloadFileCompleted(f);
				}
			}
		});
		postCountChanged();
		postBroadcast();
	}

	private void fail(DownloadFile file) {
		file.setState(DownloadState.STATE_FAILED);
		LocalDownManager.getInstence().updateDownloadData(file);
		postStateChanged(file);
		postError(file, DownloadErrorType.NETWORK);
	}

	private static MusicInfo toMusicInfo(DownloadFile file) {
		String path = getSavePath(file);
		MusicInfo music = new MusicInfo();
		music.setFileID(file.getFileID());
		music.setTitle(file.getSongName());
		music.setDisplayName(file.getSongName());
		music.setAlbum(file.getAlbum());
		music.setArtist(file.getAlbum());
		music.setNetUrl(file.getUrl());
		music.setLocalUrl(path);
		music.setTypeMedia(file.getTypeMedia());
		music.setDuration(file.getDuration());
		music.setSize((int) file.getFileTotalSize());
		int dot = path.lastIndexOf('.');
		music.setMimeType(dot >= 0 ? path.substring(dot) : "");
		music.setDownloaded(true);
		return music;
	}

	private void postStateChanged(final DownloadFile file) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				IDownloadFileListener listener = file.getDownloadListener();
				if (listener != null)
					listener.onDownloadStateChanged(file);
			}
		});
		postBroadcast();
	}

	private void postError(final DownloadFile file, final DownloadErrorType type) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				IDownloadFileListener listener = file.getDownloadListener();
				if (listener != null)
					listener.onDownloadError(file, type);
			}
		});
	}

	private void postProgress(final DownloadFile file, final long time, final long dTime) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				IDownloadFileListener listener = file.getDownloadListener();
				if (listener != null)
					listener.onDownloadProgressChanged(file, time, dTime);
			}
		});
	}

	private void postCountChanged() {
		final int count = downloadingFiles.size();
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				IDownloadListener listener = Fennelin.getInstance();
				if (listener != null)
					listener.onDownloadingFileCountChanged(count);
			}
		});
	}

	private void postBroadcast() {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				Context context = Fennelin.getInstance();
				if (context != null)
					context.sendBroadcast(new Intent(ACTION_MUSIC_CHANGED).setPackage(context.getPackageName()));
			}
		});
	}

	/**
	 * One HTTP transfer. Resumes from the bytes already on disk; stops when paused or deleted.
	 */
	private final class TransferTask extends DownloadTask {

		volatile boolean stopped = false;

		TransferTask(DownloadFile file) {
			super(file);
		}

		@Override
		public void run() {
			if (stopped)
				return;
			file.setState(DownloadState.STATE_DOWNING);
			postStateChanged(file);
			try {
				if (transfer() && !stopped)
					complete(file);
			} catch (IOException e) {
				Log.w(TAG, "download failed: " + file.getUrl(), e);
				if (!stopped)
					fail(file);
			} finally {
				downloadingThreads.remove(file, this);
			}
		}

		/** @return true when the whole file is on disk */
		private boolean transfer() throws IOException {
			File target = new File(getSavePath(file));
			File dir = target.getParentFile();
			if (dir != null && !dir.exists())
				dir.mkdirs();
			long start = target.exists() ? target.length() : 0;
			if (start > 0 && file.getFileTotalSize() > 0 && start >= file.getFileTotalSize())
				return true;

			HttpURLConnection conn = (HttpURLConnection) new URL(file.getUrl()).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (start > 0)
				conn.setRequestProperty("Range", "bytes=" + start + "-");
			try {
				int code = conn.getResponseCode();
				if (code == HttpURLConnection.HTTP_OK) {
					start = 0; // the server sends the whole file
				} else if (code != HttpURLConnection.HTTP_PARTIAL) {
					throw new IOException("HTTP " + code);
				}
				long total = CommonUtils.getFileTotalSize(conn.getHeaderField("Content-Range"),
						conn.getHeaderField("Content-Length"));
				if (code == HttpURLConnection.HTTP_PARTIAL && conn.getHeaderField("Content-Range") == null)
					total += start;
				file.setFileTotalSize(total);
				file.setFileCurrentSize(start);

				long begin = System.currentTimeMillis();
				long last = begin;
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(target, start > 0);
				try {
					byte[] buffer = new byte[8192];
					int n;
					while (!stopped && (n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
						file.setFileCurrentSize(file.getFileCurrentSize() + n);
						long now = System.currentTimeMillis();
						if (now - last >= PROGRESS_INTERVAL) {
							postProgress(file, now - begin, now - last);
							last = now;
						}
					}
				} finally {
					out.close();
					in.close();
				}
				if (stopped)
					return false;
				if (total <= 0)
					file.setFileTotalSize(file.getFileCurrentSize());
				else if (file.getFileCurrentSize() < total)
					throw new IOException("incomplete: " + file.getFileCurrentSize() + "/" + total);
				return true;
			} finally {
				conn.disconnect();
			}
		}
	}
}
