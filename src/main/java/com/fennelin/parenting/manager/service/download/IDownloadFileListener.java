package com.fennelin.parenting.manager.service.download;

/**
 * 单个下载文件的回调。引擎在主线程调用。
 */
public interface IDownloadFileListener {

	/**
	 * 下载状态。以 name() 存入数据库的 _state 列。
	 */
	public static enum DownloadState {
		STATE_WAITING, STATE_DOWNING, STATE_PAUSED, STATE_DOWNCOMPLETE, STATE_FAILED
	}

	/**
	 * 下载错误类型
	 */
	public static enum DownloadErrorType {
		TASKEXIST, NOSDCARD, NETWORK, IO
	}

	public void onDownloadStateChanged(DownloadFile downloadFile);

	public void onDownloadProgressChanged(DownloadFile downloadFile, long time, long dTime);

	public void onDownloadFileNameChanged(DownloadFile downloadFile, String fileName);

	public void onDownloadFileCompleted(DownloadFile downloadFile);

	public void onDownloadError(DownloadFile downloadFile, DownloadErrorType errorType);
}
