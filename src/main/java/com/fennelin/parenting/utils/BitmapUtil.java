package com.fennelin.parenting.utils;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;

import com.fennelin.parenting.AppConfig;
import com.talmeno.libs.crop.BitmapUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片的读取、旋转、压缩和保存
 */
public class BitmapUtil {

	/**
	 * A string of digits is a media-store image id, anything else a local path. Returns null for
	 * what can't be read here, such as a network url.
	 */
	public static Bitmap loadBitmapByUrl(Context context, String url) {
		if (url == null) {
			return null;
		}
		if (url.matches("\\d+")) {
			Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.parseLong(url));
			try (InputStream in = context.getContentResolver().openInputStream(uri)) {
				return BitmapFactory.decodeStream(in);
			} catch (Exception e) {
				return null;
			}
		}
		return getBitmapFromPath(url, -1);
	}

	/** 清除图片缓存 */
	public static void clearCache(Context context) {
		File[] files = new File(AppConfig.tempImageDir).listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}

	/** 顺时针旋转 90 度 */
	public static Bitmap rotateBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(90);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/** maxPixels is a target pixel count, -1 for full size. */
	public static Bitmap getBitmapFromBytes(byte[] bytes, int maxPixels) {
		return BitmapUtils.decodeSampledBitmap(bytes, maxPixels);
	}

	public static Bitmap getBitmapFromPath(String path, int maxPixels) {
		File file = new File(path);
		if (!file.isFile()) {
			return null;
		}
		try (InputStream in = new FileInputStream(file)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
			return getBitmapFromBytes(out.toByteArray(), maxPixels);
		} catch (IOException e) {
			return null;
		}
	}

	public static boolean saveBitmap(String path, Bitmap bitmap, int quality, Bitmap.CompressFormat format) {
		if (bitmap == null) {
			return false;
		}
		File file = new File(path);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			return bitmap.compress(format, quality, out);
		} catch (IOException e) {
			return false;
		}
	}

	/** 压缩为 JPEG 保存，用于上传 */
	public static boolean compressBmpToFile(Bitmap bitmap, String path) {
		return saveBitmap(path, bitmap, 80, Bitmap.CompressFormat.JPEG);
	}

	/** 服务器按尺寸取图的地址 */
	public static String getNetPicUrl300X100(String url) {
		return url + (url.contains("?") ? "&" : "?") + "size=300x100";
	}
}
