/*
 * Application singleton that binds playback and starts the download service at creation, then acts
 * as the single sink for download events. Each IDownloadFileListener and IDownloadListener
 * callback is fanned out under listenerLock to the registered DownloadObserver instances and, for
 * some events, forwarded to DownloadService or shown as a notification or toast. The static
 * instance is set in onCreate and read through getInstance by the other classes, so it is null
 * before onCreate runs. exitApp tears down notifications, playback and uploads and, unless
 * background downloading is enabled, saves download state and kills the process about one second
 * later.
 */
package com.fennelin.parenting;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.fennelin.parenting.data.HistoryFileManager;
import com.fennelin.parenting.data.preferences.UserPrefs;
import com.fennelin.parenting.manager.service.download.DownloadFile;
import com.fennelin.parenting.manager.service.download.DownloadService;
import com.fennelin.parenting.manager.service.download.IDownloadFileListener;
import com.fennelin.parenting.manager.service.download.IDownloadListener;
import com.fennelin.parenting.manager.service.upload.UploadImageService;
import com.fennelin.parenting.ui.notification.DownloadNotifier;
import com.fennelin.parenting.ui.notification.PlaybackNotifier;
import com.fennelin.parenting.utils.SleepTimer;
import com.fennelin.parenting.utils.play.PlayLogicManager;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.List;

public class Fennelin extends Application implements IDownloadFileListener,
		IDownloadListener {

	/**
	 * Static counter read and written only through getSessionCount and setSessionCount; nothing
	 * else here changes it.
	 */
	private static int sessionCount = 0;

	private DownloadHolder playbackController;// 处理来电打断播放等事件
	/**
	 * Guards listeners; every read and change of the list happens while holding this lock, so
	 * observers are called one at a time under it.
	 */
	private Object listenerLock = new Object();
	/**
	 * Created lazily by the first addListener; null means no observer has registered yet, and
	 * every dispatch skips that case.
	 */
	private List<DownloadObserver> listeners = null;// 观察者
	/**
	 * Package-visible so KillProcessTask can clear it after killing the process.
	 */
	static Fennelin instance = null;
	private Handler mainHandler;// 主线程handler
	private SleepTimer sleepTimer = new SleepTimer(); // 睡眠计时器
	private String currentTrack;
	private boolean playing = false;

	public Fennelin() {
		new MainHandler();
	}

	public final String getCurrentTrack() {
		return currentTrack;
	}

	public final void setCurrentTrack(String currentTrack) {
		this.currentTrack = currentTrack;
	}

	public final SleepTimer getSleepTimer() {
		return sleepTimer;
	}

	public final boolean isPlaying() {
		return playing;
	}

	public final void setPlaying(boolean playing) {
		this.playing = playing;
	}


	/**
	 * 是否为调试模式
	 */
	public static boolean isDebugMode() {
		return false;
	}

	/**
	 * 日志标签
	 */
	public static String getLogTag() {
		return "Fennelin";
	}

	@Override
	public void onCreate() {
		// Assigned first so the services, DownloadHolder and AppInfo.initialize called below can
		// reach the application through getInstance.
		this.instance = this;
		
		mainHandler = new Handler();

		PlayLogicManager.newInstance().bindService();
		startService(new Intent("com.fennelin.parenting.intent.action.DOWNLOAD_SERVICE").setClass(this, DownloadService.class));
		// Created and initialised before AppInfo.initialize; exitApp releases it only on the
		// full-shutdown path.
		playbackController = new DownloadHolder(this);
		playbackController.init();
		AppInfo.initialize();
		
		// The image loader keeps one cached size per image in memory, runs below normal thread
		// priority, names disk files by MD5 and processes tasks LIFO, so the most recently
		// requested image loads first.
		Context context = getApplicationContext();
		// 配置
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(
				context).denyCacheImageMultipleSizesInMemory().threadPriority(Thread.NORM_PRIORITY - 2)
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs().build();
		ImageLoader.getInstance().init(configuration);
	}

	
	/**
	 * 
	 * @return 应用程序对象的实例
	 */
	public static Fennelin getInstance() {
		
		// Returns null until onCreate has run, and again once KillProcessTask has cleared the
		// field.
		if(instance!=null){

			return instance;

		}
		else{
			return null;
		}
		
	}

	/**
	 * 退出应用
	 */
	public final void exitApp() {
		
		// Receivers registered for this action string are notified before any teardown starts.
		Intent intentlogout = new Intent("UserUtil.Action,Finisth");
		
		this.getApplicationContext().sendBroadcast(intentlogout);


		HistoryFileManager.clearHistoryFileList(); // 清空播放列表
		
		PlayLogicManager.newInstance().stop();

        UserPrefs.getInstance().setTipsIsWifi(1);


		Intent intent = new Intent("com.fennelin.parenting.intent.action.PLAY_SERVICE");
		intent.setPackage(getPackageName());
		Intent intentDownload = new Intent("com.fennelin.parenting.intent.action.DOWNLOAD_SERVICE").setClass(this, DownloadService.class);
		// 清理通知
		DownloadNotifier.getInstance().cancelNotifications();
		PlaybackNotifier.getInstance().cancelAll();
		
		//停止上传图片服务
		UploadImageService.stopUploadService(this);
		
		// With background downloading on, only playback is stopped and the process stays alive so
		// downloads go on; otherwise every service is stopped and the process is killed.
		boolean runningBack = UserPrefs.getInstance().isRunningBackDownload(); // 判断是否后台下载
		if (!runningBack) { // 非后台下载
			playbackController.release();
			Fennelin.getInstance().stopService(intentDownload);
			Fennelin.getInstance().stopService(intent);
			// Tasks are paused and download info saved before the delayed kill, so progress
			// survives the process ending.
			if (DownloadService.newInstance().binder != null) {
				DownloadService.newInstance().binder.pauseAllDownloadTask();
			}
			if (DownloadService.engine != null) {
				DownloadService.engine.saveDownloadInfo();
			}
			Fennelin.this.sendBroadcast(new Intent("action.exit.app"));
			// The kill waits 1000 ms, giving the action.exit.app broadcast and pending main-thread
			// work time to run first.
			mainHandler.postDelayed(new KillProcessTask(), 1000);
		} else {
			PlayLogicManager.newInstance().stop();
			Fennelin.getInstance().stopService(intent);
		}

	}
	
	public static int getSessionCount() {
		return Fennelin.sessionCount;
	}
	
	public static void setSessionCount(int sessionCount) {
		Fennelin.sessionCount = sessionCount;
	}
	
	@Override
	public void onDownloadStateChanged(DownloadFile downloadFile) {
		// Observers are told first; a notification then follows only for the downloading and
		// completed states, and other states leave the notification unchanged.
		synchronized (listenerLock) {
			if (listeners != null) {
				for (DownloadObserver observer : listeners) {
					observer.onStateChanged(downloadFile);
				}
			}
		}
		if (downloadFile.getState() == DownloadState.STATE_DOWNING) {
			DownloadNotifier.getInstance().showDownloading("下载音乐",
					"正在下载:" + downloadFile.getSongName());
		} else if (downloadFile.getState() == DownloadState.STATE_DOWNCOMPLETE) {
			DownloadNotifier.getInstance().showDownloading(
					"下载完成",
					"歌曲:" + downloadFile.getSongName() + ","
							+ "下载完成");
		}
	}

	@Override
	public void onDownloadProgressChanged(DownloadFile downloadFile, long time, long dTime) {
		synchronized (listenerLock) {
			if (listeners != null) {
				for (DownloadObserver observer : listeners) {
					observer.onProgressChanged2(downloadFile);
				}
			}
		}
	}

	@Override
	public void onDownloadFileNameChanged(DownloadFile downloadFile,
			String fileName) {
		synchronized (listenerLock) {
			if (listeners != null) {
				for (DownloadObserver observer : listeners) {
					observer.onFileNameChanged();
				}
			}
		}
	}

	@Override
	public void onDownloadFileCompleted(DownloadFile downloadFile) {
		// A null completion is ignored. For a finished music file, when no normal download remains
		// and Wi-Fi downloading is allowed, the binder's Wi-Fi tasks are started; observers, the
		// service and saved download info are then updated in that order.
		if(downloadFile == null)
			return;
		
		boolean isWifi = AppInfo.isWifiAvailable();
		if (downloadFile.getFileType() == DownloadFile.DownloadType.DOWNLOAD_TYPE_MUSIC
				&& !DownloadService.newInstance().hasNormalDownloadFile()
				&& isWifi) {
			DownloadService.newInstance().binder.startALlWifiDownloadTask();
		}

		synchronized (listenerLock) {
			if (listeners != null) {
				for (DownloadObserver observer : listeners) {
					observer.onFileCompleted(downloadFile);
				}
			}
		}
		
		
		if(DownloadService.newInstance() != null){
			DownloadService.newInstance().onDownloadFileCompleted(downloadFile);
		}
		
		// Download info is saved after every completion, so three completions write it three
		// times.
		DownloadService.engine.saveDownloadInfo();
	}

	@Override
	public void onDownloadingFileCountChanged(int count) {
		synchronized (listenerLock) {
			if (listeners != null) {
				for (DownloadObserver observer : listeners) {
					observer.onDownloadingCountChanged(count);
				}
			}
		}
		if(DownloadService.newInstance() != null){
			DownloadService.newInstance().onDownloadingFileCountChanged(count);
		}
	}

	@Override
	public void onDownloadError(DownloadFile downloadFile, DownloadErrorType DownloadError) {

		// Applies the same Wi-Fi restart rule as a completion, then informs the service, shows a
		// short toast for TASKEXIST or NOSDCARD, and notifies observers last.
		if(downloadFile == null)
			return;
		
		getInstance();
		boolean isWifi = AppInfo.isWifiAvailable();
		if (downloadFile.getFileType() == DownloadFile.DownloadType.DOWNLOAD_TYPE_MUSIC
				&& !DownloadService.newInstance().hasNormalDownloadFile()
				&& isWifi) {
			// 启动未连接成功的wifi下载文件
			DownloadService.newInstance().binder.startALlWifiDownloadTask();
		}

		if(DownloadService.newInstance() != null){
			DownloadService.newInstance().onDownloadError(downloadFile, DownloadError);
		}
		// /提示下载任务已存在
		if (DownloadError == DownloadErrorType.TASKEXIST) {
			getInstance();
			Toast.makeText(Fennelin.this, "下载任务已存在", Toast.LENGTH_SHORT).show();
		}
		// 提示sdCard不存在
		else if (DownloadError == DownloadErrorType.NOSDCARD) {
			Toast.makeText(Fennelin.this, "sdCard不存在", Toast.LENGTH_SHORT).show();

		}

		synchronized (listenerLock) {
			if (listeners != null) {
				for (DownloadObserver observer : listeners) {
					observer.onError2(downloadFile);
				}
			}
		}

	}

	/**
	 * add the specified listener
	 * 
	 * @param listener
	 *            listener to add
	 */
	public final void addListener(DownloadObserver listener) {
		// Duplicates are not filtered, so an observer added twice receives every event twice.
		synchronized (listenerLock) {
			if (listeners == null) {
				listeners = new ArrayList<DownloadObserver>();
			}
			listeners.add(listener);
		}
	}

	/**
	 * remove the specified listener
	 * 
	 * @param listener
	 *            listener to remove
	 */
	public synchronized final void removeListener(DownloadObserver listener) {
		// Removes one occurrence; removing an unregistered observer, or removing before any add,
		// does nothing.
		synchronized (listenerLock) {
			if (listeners != null) {
				listeners.remove(listener);
			}
		}
	}

	/**
	 * Callbacks run synchronously on the thread that delivered the download event while
	 * listenerLock is held, so an observer must not add or remove listeners from inside a callback
	 * while the list is being iterated.
	 */
	public static interface DownloadObserver {

		public void onStateChanged(DownloadFile model);

		public void onProgressChanged2(DownloadFile model);

		public void onDownloadingCountChanged(int count);

		public void onError2(DownloadFile model);

		public void onFileCompleted(DownloadFile model);

		public void onFileNameChanged();

	}
}
