package com.talmeno.libs.http.download;

/**
 * One file to fetch: url to savePath; downloadedSize counts the bytes written so far.
 */
public class DownloadTask {
	public String url;
	public String savePath;
	public long downloadedSize;
}
