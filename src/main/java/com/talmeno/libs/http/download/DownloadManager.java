package com.talmeno.libs.http.download;

import android.content.Context;

import com.talmeno.libs.http.HttpClient;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a DownloadTask's url to its savePath on its own thread, reporting to the listener
 * (progress in percent of Content-Length). An HTTP status other than 200 is reported as that error
 * code, any other failure as -1.
 */
public class DownloadManager {
	private DownloadTask task;
	private DownloadListener listener;

	public interface DownloadListener {
		void onDownloadPrepare(DownloadTask task);

		void onDownloadStart(DownloadTask task);

		void onDownloadProgress(int progress, DownloadTask task);

		void onDownloadStop(DownloadTask task);

		void onDownloadSuccess(DownloadTask task);

		void onDownloadError(int errorCode, DownloadTask task);
	}

	public void setTask(DownloadTask task) {
		this.task = task;
	}

	public void setListener(DownloadListener listener) {
		this.listener = listener;
	}

	public void start(Context context) {
		new Thread() {
			@Override
			public void run() {
				download();
			}
		}.start();
	}

	private void download() {
		listener.onDownloadPrepare(task);
		HttpURLConnection connection = null;
		try {
			connection = HttpClient.createConnection(new URL(task.url), "GET", null, 20000);
			// HttpClient asks for gzip; the file must arrive as stored.
			connection.setRequestProperty("Accept-Encoding", "identity");
			int code = connection.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				listener.onDownloadError(code, task);
				return;
			}
			long total = connection.getContentLengthLong();
			task.downloadedSize = 0;
			listener.onDownloadStart(task);
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(task.savePath);
			try {
				byte[] buffer = new byte[8192];
				int n;
				int percent = -1;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
					task.downloadedSize += n;
					if (total > 0 && (int) (task.downloadedSize * 100 / total) != percent) {
						percent = (int) (task.downloadedSize * 100 / total);
						listener.onDownloadProgress(percent, task);
					}
				}
			} finally {
				out.close();
				in.close();
			}
			listener.onDownloadSuccess(task);
		} catch (Exception e) {
			listener.onDownloadError(-1, task);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
