/*
 * Base for runnable download jobs, holding the DownloadFile that each subclass works on.
 */
package com.fennelin.parenting.manager.service.download;

/**
 * 下载任务
 */
public abstract class DownloadTask implements Runnable{

	
    protected DownloadFile file;

	public DownloadTask(DownloadFile downloadTaskData) {
		super();
		this.file = downloadTaskData;
	}
	
	public DownloadFile getDownloadTaskData() {
	    return file;
	}
	
    
	
}
