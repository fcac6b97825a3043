/*
 * Checks a server for a different app version, offers it in a dialog, downloads the APK and opens
 * the package installer only when the downloaded archive carries the same signatures as the
 * installed app. Both check entry points call ApiRequests.checkUpdate and post the response
 * through a Handler before touching any UI. A differing version leads to doUpdate, whose confirm
 * button runs install or downloadUpdateApk on a new thread. The static flags mIsCheckUpdate and
 * mIsUpdate are shared by every call and block a new check while a request is pending or a
 * download runs.
 */
package com.fennelin.parenting.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.fennelin.parenting.AppConfig;
import com.fennelin.parenting.AppInfo;
import com.fennelin.parenting.R;
import com.fennelin.parenting.data.api.ApiRequests;
import com.fennelin.parenting.data.bean.Update;
import com.fennelin.parenting.data.preferences.UserPrefs;
import com.fennelin.parenting.ui.course.BaseCourseFragment;
import com.fennelin.parenting.ui.dialog.MessageDialog;
import com.fennelin.parenting.ui.notification.MainNotifier;
import com.talmeno.libs.http.ResponseListener;
import com.talmeno.libs.http.download.DownloadManager;
import com.talmeno.libs.http.download.DownloadTask;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class UpdateAppUtil {

	/**
	 * Created with the no-argument constructor, so it is bound to the Looper of the thread that
	 * first loads this class; every response runnable runs there.
	 */
	static Handler mHandler = new Handler();
	/**
	 * True from sending a check request until its response is handled; mIsUpdate is true from the
	 * start of a download until success, error or exception.
	 */
	public static boolean mIsCheckUpdate = false;
	public static boolean mIsUpdate = false;
	/**
	 * Filled from the probe connection's headers, then used for the progress text and for the size
	 * check before install.
	 */
	static long fileTotalSize = 0;

	@SuppressLint("NewApi")
	public static void checkUpdate(final BaseCourseFragment fragment) {
		if (mIsCheckUpdate || mIsUpdate) {
			return;
		}
		Toast.makeText(fragment.getActivity(), "检测新版本,请稍后", Toast.LENGTH_SHORT).show();

		// Set before the request so that a second call while it is pending returns at the guard
		// above.
		mIsCheckUpdate = true;
		ResponseListener listener = new ResponseListener() {
			@Override
			public void onResponse(final String url, final int state, final Object response, final int requestCode) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {

						// Cleared on every response, failed states included, so a later check is
						// allowed again.
						mIsCheckUpdate = false;
						// Any other state ends the check with no toast.
						if (state == 1) {// 成功
							Update update = (Update) response;
							if (update != null) {
								// Any difference counts, compared case-insensitively, not
								// newer-versus-older: server "2.0" against installed "2.1" also
								// opens the dialog.
								if (update.getVersion() != null && AppInfo.getAppVersion() != null
										&& !update.getVersion().equalsIgnoreCase(AppInfo.getAppVersion())) {
									// A detached fragment has no activity, so the dialog or toast
									// is skipped.
									if (fragment!= null && fragment.isAdded()) {
										doUpdate(update, fragment.getActivity());
									}
								} else {
									if (fragment!= null && fragment.isAdded()) {
										Toast.makeText(fragment.getActivity(), "您的版本已经是最新版本", Toast.LENGTH_SHORT).show();
									}
									mIsCheckUpdate = false;
								}
							} else {
								if (fragment!= null && fragment.isAdded()) {
									Toast.makeText(fragment.getActivity(), "已经是最新版本，无需升级<", Toast.LENGTH_SHORT).show();
								}
								mIsCheckUpdate = false;
							}
						}
					}
				});
			}
		};
		// The fragment must be attached here, because getActivity is used without a check.
		ApiRequests.checkUpdate(fragment.getActivity(), listener);
	}

	public static void checkUpdate2(final Context context) {

		// Runs before the busy guard, so the offline toast shows even while a check is pending.
		if (!CommonUtils.isHasNetwork(context.getApplicationContext())) {
			Toast.makeText(context, R.string.not_network, Toast.LENGTH_SHORT).show();
			return;
		}
		if (mIsCheckUpdate || mIsUpdate) {
			return;
		}
		mIsCheckUpdate = true;
		ResponseListener listener = new ResponseListener() {
			@Override
			public void onResponse(final String url, final int state, final Object response, final int requestCode) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {

						mIsCheckUpdate = false;
						if (state == 1) {// 成功
							Update update = (Update) response;
							if (update != null) {
								if (update.getVersion() != null && AppInfo.getAppVersion() != null
										&& !update.getVersion().equalsIgnoreCase(AppInfo.getAppVersion())) {
									// The version is stored when the dialog is shown, whatever the
									// user picks: with "2.1" saved, a server answer of "2.1" shows
									// nothing, while "2.2" shows the dialog once and saves "2.2".
									String saveVersion = UserPrefs.getInstance().getSaveVersion();
									if (saveVersion == null || !saveVersion.equals(update.getVersion())) {
										doUpdate(update, context);
										UserPrefs.getInstance().setSaveVersion(update.getVersion());
									}
								}else{
									mIsCheckUpdate = false;
								}
							}else{
								mIsCheckUpdate = false;
							}
						}
					}
				});

			}
		};
		ApiRequests.checkUpdate(context, listener);
	}

	public static void doUpdate(final Update update, final Context context) {
		final MessageDialog messageDialog = new MessageDialog(context);
		messageDialog.setMessage(update.getDescribe());
		View.OnClickListener leftClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The download path opens an HttpURLConnection synchronously, which Android does
				// not allow on the main thread.
				Thread thread = new Thread() {

					@Override
					public void run() {
						// An existing file for this version skips the download; install still
						// checks its signatures.
						if (isDownloadedUpdateAPK(update.getVersion())) {
							install(update, context);
						} else {
							downloadUpdateApk(update, context);
						}
					}
				};
				thread.start();
				// The dialog closes at once; it does not wait for the thread.
				messageDialog.dismiss();
			}
		};
		messageDialog.setLeftButton("确定更新", leftClickListener);

		View.OnClickListener rightClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				messageDialog.dismiss();
			}
		};
		messageDialog.setRightButton("暂不更新", rightClickListener);
		messageDialog.showCancelable();

	}

	/**
	 * Only existence is tested, so a partial file also returns true; install then rejects an
	 * archive it cannot read.
	 */
	public static boolean isDownloadedUpdateAPK(String version) {
		boolean reuslt = false;
		// For version "2.1" the path is DOWNLOAD_DIR + "/Fennelin2.1.apk"; install and
		// downloadUpdateApk build the same name.
		File updateAPK = new File(AppConfig.DOWNLOAD_DIR + "/Fennelin" + version + ".apk");
		if (updateAPK.exists()) {
			reuslt = true;
		}
		return reuslt;
	}

	public static void downloadUpdateApk(final Update update, final Context context) {
		if (update == null || update.getUrl() == null || update.getUrl().length() <= 0) {
			return;
		}
		// Set only after the URL check, so an empty URL leaves no busy flag behind.
		mIsUpdate = true;
		File fileWithinMyDir = new File(AppConfig.DOWNLOAD_DIR);
		if (!fileWithinMyDir.exists()) {
			// mkdir creates only the last directory, so the parent of DOWNLOAD_DIR must already
			// exist.
			fileWithinMyDir.mkdir();
		}
		final File outputFile = new File(AppConfig.DOWNLOAD_DIR + "/Fennelin" + update.getVersion() + ".apk");
		MainNotifier.getInstance().showStatus("Fennelin" + update.getVersion() + ".apk");
		try {

			String urlStr = update.getUrl();
			URL url = new URL(urlStr);
			// A separate connection, closed in the finally block, only reads the total size before
			// the real download starts.
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(10000);
			try {
				conn.connect();
				int code = conn.getResponseCode();
				// 206 is Partial Content; for any other code fileTotalSize keeps its previous
				// value.
				if (code == 200 || code == 206) {
					fileTotalSize = CommonUtils.getFileTotalSize(conn.getHeaderField("Content-Range"),
							conn.getHeaderField("Content-Length"));
				}
			} finally {
				conn.disconnect();
			}

			DownloadTask info = new DownloadTask();
			info.url = update.getUrl();
			info.savePath = outputFile.getAbsolutePath();

			DownloadManager manager = new DownloadManager();
			manager.setTask(info);
			manager.setListener(new DownloadManager.DownloadListener() {
				@Override
				public void onDownloadSuccess(DownloadTask downloadTask) {
					mIsUpdate = false;
					MainNotifier.getInstance().cancelStatus();
					// Install runs only when the downloaded byte count equals the probed total;
					// otherwise the file stays on disk and nothing is installed.
					if (downloadTask.downloadedSize == fileTotalSize) {
						install(update, context);
					}

				}

				@Override
				public void onDownloadStop(DownloadTask downloadTask) {

				}

				@Override
				public void onDownloadStart(DownloadTask downloadTask) {

				}

				@Override
				public void onDownloadProgress(int progress, DownloadTask downloadTask) {
					Log.i("UpdateAppUtils", progress + "");
					MainNotifier.getInstance().showMessage(context.getResources().getString(R.string.app_name) + "更新",
							CommonUtils.fileSizeFormate(fileTotalSize) + " , " + progress + "%");
				}

				@Override
				public void onDownloadPrepare(DownloadTask downloadTask) {

				}

				@Override
				public void onDownloadError(int errorCode, DownloadTask downloadTask) {
					// Clearing the flag lets the user start a new download.
					mIsUpdate = false;
					MainNotifier.getInstance().cancelStatus();
				}
			});
			manager.start(context);
		} catch (Exception e) {
			Log.e("UpdateAppUtils", "download update failed", e);
			mIsUpdate = false;
			MainNotifier.getInstance().cancelStatus();
		}
	}

	/**
	 * Called from the background thread in doUpdate or from the download callback; the context may
	 * not be an activity, hence the new-task flag.
	 */
	public static void install(Update update, Context context) {
		String apkPath = AppConfig.DOWNLOAD_DIR + "/Fennelin" + update.getVersion() + ".apk";
		if (!isSignedLikeInstalledApp(context, apkPath)) {
			// An archive that fails the signature check is deleted, so the next attempt downloads
			// it again.
			new File(apkPath).delete();
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri = Uri.parse("file://" + apkPath);
		i.setDataAndType(uri, "application/vnd.android.package-archive");
		context.startActivity(i);
	}

	/**
	 * Arrays.equals compares the two signature arrays element by element and in order; any
	 * exception, such as the package not being found, gives false.
	 */
	private static boolean isSignedLikeInstalledApp(Context context, String apkPath) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
			// A null archive means the file could not be parsed, as with an incomplete download.
			if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
		} catch (Exception e) {
			return false;
		}
	}

}
