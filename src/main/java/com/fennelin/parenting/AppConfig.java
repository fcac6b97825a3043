package com.fennelin.parenting;

import android.os.Environment;

import java.io.File;

/**
 * Folders the app keeps its files in, all under one root on the external storage.
 */
public class AppConfig {
	/** Root folder of the app's files. */
	public static String ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Fennelin";
	/** Serialized response caches (DiskCache). */
	public static String cacheDir = ROOT_DIR + "/cache";
	/** Downloaded update APKs; callers only mkdir() it, so ROOT_DIR must exist. */
	public static String DOWNLOAD_DIR = ROOT_DIR + "/download";
	/** Compressed copies of images waiting for upload. */
	public static String tempImageDir = ROOT_DIR + "/temp";
	/** Camera pictures. */
	public static String PHOTO_DIR = ROOT_DIR + "/photo";

	static {
		new File(ROOT_DIR).mkdirs();
		new File(tempImageDir).mkdirs();
	}
}
