package com.fennelin.parenting.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fennelin.parenting.AppConfig;
import com.fennelin.parenting.ui.dialog.AlbumDialog;
import com.fennelin.parenting.ui.dialog.PlayTipsDialog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 网络、格式化等常用方法
 */
public class CommonUtils {

	public static boolean isHasNetwork(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected();
	}

	/**
	 * True unless the phone is on mobile data; then the play tips dialog asks the user, who answers
	 * through the listener.
	 */
	public static boolean isWifi(Context context, AlbumDialog.OnConfirmListener listener) {
		NetworkInfo info = getActiveNetwork(context);
		if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE) {
			return true;
		}
		PlayTipsDialog dialog = new PlayTipsDialog(context);
		dialog.setListener(listener);
		dialog.show();
		return false;
	}

	private static NetworkInfo getActiveNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	/** 毫秒转为 mm:ss */
	public static String timeFormate(int ms) {
		int seconds = ms / 1000;
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}

	/** 文件大小转为 K 或 M */
	public static String fileSizeFormate(long size) {
		if (size < 1024 * 1024) {
			return String.format("%.1fK", size / 1024f);
		}
		return String.format("%.1fM", size / (1024f * 1024f));
	}

	/** dp 转为像素 */
	public static int getIntegerSize(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static String MD5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** 下载文件的本地路径：下载目录加上地址的文件名 */
	public static String getFileNameByUrl(String url) {
		return AppConfig.DOWNLOAD_DIR + "/" + url.substring(url.lastIndexOf('/') + 1);
	}

	/** Content-Range 的 "bytes a-b/total" 给出总长，否则取 Content-Length */
	public static long getFileTotalSize(String contentRange, String contentLength) {
		if (contentRange != null && contentRange.contains("/")) {
			return Long.parseLong(contentRange.substring(contentRange.lastIndexOf('/') + 1).trim());
		}
		return contentLength == null ? 0 : Long.parseLong(contentLength.trim());
	}
}
