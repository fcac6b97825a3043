package com.talmeno.libs.camera;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;

import com.talmeno.libs.crop.BitmapUtils;
import com.talmeno.libs.crop.CropHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * One picture of an ImageManager.ImageList.
 */
public final class ImageItem {
	/** Largest number of pixels getBitmap returns; bigger pictures are sampled down. */
	private static final int MAX_PIXELS = 1024 * 1024;

	private final ContentResolver resolver;
	private final Uri uri;

	ImageItem(ContentResolver resolver, Uri uri) {
		this.resolver = resolver;
		this.uri = uri;
	}

	/** The picture, sampled down to about MAX_PIXELS; null when it cannot be read or decoded. */
	public Bitmap getBitmap() {
		InputStream in = null;
		try {
			in = resolver.openInputStream(uri);
			if (in == null) {
				return null;
			}
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			return BitmapUtils.decodeSampledBitmap(bytes.toByteArray(), MAX_PIXELS);
		} catch (IOException e) {
			return null;
		} catch (SecurityException e) {
			return null;
		} finally {
			CropHelper.closeQuietly(in);
		}
	}
}
