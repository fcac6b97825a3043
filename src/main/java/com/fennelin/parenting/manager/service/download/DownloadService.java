package com.fennelin.parenting.manager.service.download;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.fennelin.parenting.manager.service.download.IDownloadFileListener.DownloadErrorType;

/**
 * 下载服务。The engine and the binder work without the service lifecycle: newInstance() returns the
 * running service, or a detached instance before the system has created one, and never null.
 */
public class DownloadService extends Service {

	private static final String TAG = "DownloadService";

	public static DownloadEngine engine = new DownloadEngine();

	private static DownloadService instance;

	public DownloadBinder binder = new DownloadBinder();

	public static synchronized DownloadService newInstance() {
		if (instance == null)
			instance = new DownloadService();
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		synchronized (DownloadService.class) {
			instance = this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	public DownloadBinder getBinder() {
		return binder;
	}

	/** 是否有等待或正在下载的普通（非预约）下载 */
	public boolean hasNormalDownloadFile() {
		return engine.hasNormalDownloadFile();
	}

	public void onDownloadFileCompleted(DownloadFile downloadFile) {
		Log.i(TAG, "download completed: " + downloadFile.getSongName());
	}

	public void onDownloadingFileCountChanged(int count) {
		Log.i(TAG, "downloading files: " + count);
	}

	public void onDownloadError(DownloadFile downloadFile, DownloadErrorType errorType) {
		Log.w(TAG, "download error " + errorType + ": " + downloadFile.getSongName());
	}

	/** 删除已下载的文件（及其本地音乐和下载记录） */
	public void deleteLocalFile(DownloadFile downloadFile) {
		engine.deleteLocalFile(downloadFile);
	}

	public class DownloadBinder extends Binder {

		/**
		 * @param isNew true 新任务；false 继续已有任务
		 */
		public void startDownloadTask(DownloadFile downloadFile, boolean isNew) {
			engine.startTask(downloadFile, isNew);
		}

		public void pauseDownloadTask(DownloadFile downloadFile) {
			engine.pauseTask(downloadFile);
		}

		public void deleteDownloadTask(DownloadFile downloadFile) {
			engine.deleteTask(downloadFile);
		}

		public void pauseAllDownloadTask() {
			engine.pauseAll(null);
		}

		public void startALlWifiDownloadTask() {
			engine.startAllWifi();
		}

		public void pauseAllWifiDownloadTask() {
			engine.pauseAll(DownloadFile.DownloadType.DOWNLOAD_TYPE_MUSIC_APPOINTMENT);
		}

		public boolean isDownloadingAppointmentMusic() {
			return engine.isDownloadingAppointment();
		}
	}
}
