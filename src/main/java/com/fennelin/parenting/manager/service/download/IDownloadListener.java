package com.fennelin.parenting.manager.service.download;

/**
 * 下载引擎的回调。引擎在主线程调用。
 */
public interface IDownloadListener {

	public void onDownloadingFileCountChanged(int count);
}
