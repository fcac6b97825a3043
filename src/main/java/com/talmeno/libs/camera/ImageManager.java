package com.talmeno.libs.camera;

import android.content.ContentResolver;
import android.net.Uri;

import com.talmeno.libs.crop.CropHelper;

import java.io.InputStream;

/**
 * Looks up pictures by their Uri (a media-store content Uri or a file Uri) through a
 * ContentResolver.
 */
public final class ImageManager {

	private ImageManager() {
	}

	/** The picture list that the given Uri belongs to. */
	public static ImageList makeImageList(ContentResolver resolver, Uri uri) {
		return new ImageList(resolver);
	}

	/** Pictures readable through one ContentResolver. */
	public static final class ImageList {
		private final ContentResolver resolver;

		ImageList(ContentResolver resolver) {
			this.resolver = resolver;
		}

		/** The picture at the Uri, or null when there is none that can be opened. */
		public ImageItem getImageForUri(Uri uri) {
			if (uri == null) {
				return null;
			}
			InputStream in = null;
			try {
				in = resolver.openInputStream(uri);
				return in == null ? null : new ImageItem(resolver, uri);
			} catch (Exception e) {
				return null;
			} finally {
				CropHelper.closeQuietly(in);
			}
		}
	}
}
