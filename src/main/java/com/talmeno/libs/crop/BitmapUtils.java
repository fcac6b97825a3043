/*
 * Bitmap helpers for three jobs: deflate-compressing a string, decoding image bytes at a reduced
 * sample size, and drawing a bitmap into a rounded or circular mask sized to an ImageView.
 * Decoding reads only the bounds first, picks a sample size from a target pixel count, then
 * decodes for real. The rounded crop works out the output size from the view, then uses the view's
 * scale type to choose which part of the bitmap to draw and where. It then masks the result.
 * Out-of-memory errors are caught: decoding then gives null, and the crop gives back the unmasked
 * input.
 */
package com.talmeno.libs.crop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talmeno.libs.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.zip.Deflater;

public final class BitmapUtils {
	/**
	 * Byte count from the most recent compress call. It is static, so every caller shares it.
	 */
	public static int compressedLength;

	public long timestamp;

	public static byte[] compress(String string, String charset)
			throws IOException {
		// Returns null for empty input rather than an empty byte array.
		if (StringUtils.isEmpty(string))
			return null;
		Deflater deflater = new Deflater();
		deflater.setInput(string.getBytes(charset));
		deflater.finish();
		byte[] buffer = new byte[8192];
		compressedLength = 0;
		ByteArrayOutputStream output = null;
		try {
			output = new ByteArrayOutputStream();
			// Deflates in 8 KB chunks until the deflater reports that all input is consumed.
			while (!deflater.finished()) {
				int i = deflater.deflate(buffer);
				compressedLength += i;
				output.write(buffer, 0, i);
			}
			deflater.end();
		} finally {
			if (output != null)
				output.close();
		}
		return output.toByteArray();
	}

	/**
	 * requestedSize is a target pixel count, not a side length, and -1 means no reduction. Returns
	 * null if memory runs out.
	 */
	public static Bitmap decodeSampledBitmap(byte[] bytes, int requestedSize) {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
			options.inSampleSize = calculateSampleSize(options, requestedSize);
			options.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
					options);
		} catch (OutOfMemoryError e) {
		}
		return bitmap;
	}

	private static int calculateSampleSize(BitmapFactory.Options options,
			int requestedSize) {
		// Round up to a power of 2 up to 8, above that to a multiple of 8.
		double w = options.outWidth;
		double h = options.outHeight;

		// The square root of the area ratio gives the per-side factor. Example: a 4000x3000 image
		// with 160000 requested gives ceil(sqrt(75)) = 9, which rounds up to 16. A 1600x1200 image
		// gives ceil(sqrt(12)) = 4, which stays 4.
		int initialSize = requestedSize == -1 ? 1 : (int) Math.ceil(Math
				.sqrt(w * h / requestedSize));
		int roundedSize;
		if (128 >= initialSize) {
			roundedSize = 1;
			if (requestedSize == -1) {
				initialSize = roundedSize;
			}
		}
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}

		return roundedSize;
	}

	public static Bitmap makeRoundedCrop(Bitmap bitmap, ImageView imageView) {
		int outputHeight = 0;
		int outputWidth = 0;
		DisplayMetrics metrics = imageView.getContext().getResources()
				.getDisplayMetrics();

		int src_w = bitmap.getWidth();
		int src_h = bitmap.getHeight();

		// Each side falls back in turn: first the laid-out size unless the layout asks for wrap
		// content, then the layout value, then the ImageView's private maximum, then the screen
		// size.
		ViewGroup.LayoutParams lp = imageView.getLayoutParams();
		outputWidth = (lp.width == ViewGroup.LayoutParams.WRAP_CONTENT) ? 0
				: imageView.getWidth();
		if (outputWidth <= 0)
			outputWidth = lp.width;
		if (outputWidth <= 0)
			outputWidth = getReflectedInt(imageView, "mMaxWidth");
		if (outputWidth <= 0)
			outputWidth = 0;
		if (outputWidth <= 0)
			outputWidth = metrics.widthPixels;
		outputHeight = (lp.height == ViewGroup.LayoutParams.WRAP_CONTENT) ? 0
				: imageView.getHeight();
		if (outputHeight <= 0)
			outputHeight = lp.height;
		if (outputHeight <= 0)
			outputHeight = getReflectedInt(imageView, "mMaxHeight");
		if (outputHeight <= 0)
			outputHeight = 0;
		if (outputHeight <= 0)
			outputHeight = metrics.heightPixels;

		if (outputWidth <= 0)
			outputWidth = src_w;
		if (outputHeight <= 0)
			outputHeight = src_h;

		// The output is a square of the shorter side, and half of that side is the corner radius,
		// so the mask is a circle when the drawn area is square.
		int radius = Math.min(outputWidth, outputHeight);

		int newWidth = radius;
		int newHeight = radius;

		radius = radius / 2;

		Rect dstRect;
		Rect srcRect;

		// dstRect is the area of the bitmap that is read, and srcRect is where it lands in the
		// output, in the order passed to drawBitmap below.
		switch (imageView.getScaleType()) {
		case FIT_XY: {
			dstRect = new Rect(0, 0, src_w, src_h);
			srcRect = new Rect(0, 0, newWidth, newHeight);
			break;
		}
		// Takes an unscaled centre piece. Example: a 200 square output from a 400x600 bitmap reads
		// (100, 200, 300, 400).
		case MATRIX:
		case CENTER: {
			newWidth = Math.min(newWidth, src_w);
			newHeight = Math.min(newHeight, src_h);

			int left = (src_w - newWidth) / 2;
			int top = (src_h - newHeight) / 2;

			int right = left + newWidth;
			int bottom = top + newHeight;

			dstRect = new Rect(left, top, right, bottom);
			srcRect = new Rect(0, 0, newWidth, newHeight);
			break;
		}
		case CENTER_CROP: {
			// A target wider than the bitmap reads a centred band about src_w tall. Example: a 200
			// square from 400x600 reads (0, 100, 400, 500) and scales it into the square.
			if (((float) newWidth / (float) newHeight) > ((float) src_w / (float) src_h)) {
				int newSrcHeight = (int) (newWidth * ((float) src_w / newWidth));
				int top = (src_h - newSrcHeight) / 2;

				dstRect = new Rect(0, top, src_w, newSrcHeight + top);
			} else {
				int newSrcWidth = (int) (newHeight * ((float) src_h / newHeight));
				int left = (src_w - newSrcWidth) / 2;

				dstRect = new Rect(left, 0, newSrcWidth + left, src_h);
			}
			
			srcRect = new Rect(0, 0, newWidth, newHeight);
			break;
		}
		case CENTER_INSIDE: {
			int targetWidth;
			int targetHeight;

			// Fits the whole bitmap inside the square and centres it. Example: a 200 square with a
			// 400x100 bitmap gives a 200x50 area at (0, 75, 200, 125).
			if (((float) newWidth / (float) newHeight) > ((float) src_w / (float) src_h)) {
				targetHeight = Math.min(newHeight, src_h);
				targetWidth = (int) (src_w / ((float) src_h / targetHeight));
			} else {
				targetWidth = Math.min(newWidth, src_w);
				targetHeight = (int) (src_h / ((float) src_w / targetWidth));
			}

			int left = (newWidth - targetWidth) / 2;
			int top = (newHeight - targetHeight) / 2;

			int right = left + targetWidth;
			int bottom = top + targetHeight;

			dstRect = new Rect(0, 0, src_w, src_h);
			srcRect = new Rect(left, top, right, bottom);
			break;
		}
		default: {
			int newSrcWidth = newWidth;
			int newSrcHeight = newHeight;
			// The output shrinks on one side to match the bitmap's aspect. Example: a 200 square
			// with a 400x100 bitmap yields a 200x50 output.
			if (((float) newWidth / (float) newHeight) > ((float) src_w / (float) src_h)) {
				newSrcWidth = (int) (src_w / ((float) src_h / newHeight));
			} else {
				newSrcHeight = (int) (src_h / ((float) src_w / newWidth));
			}

			dstRect = new Rect(0, 0, src_w, src_h);
			srcRect = new Rect(0, 0, newSrcWidth, newSrcHeight);
			newWidth = newSrcWidth;
			newHeight = newSrcHeight;
			break;
		}
		}
		try {
			Bitmap output = Bitmap.createBitmap(newWidth, newHeight,
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(output);
			final Paint paint = new Paint();
			final RectF rectF = new RectF(srcRect);
			paint.setAntiAlias(true);
			// Clears to transparent and paints the opaque mask. SRC_IN then keeps bitmap pixels
			// only where the mask was drawn.
			canvas.drawARGB(0, 0, 0, 0);
			paint.setColor(Color.BLACK);
			canvas.drawRoundRect(rectF, (float) radius, (float) radius, paint);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

			canvas.drawBitmap(bitmap, dstRect, rectF, paint);
			bitmap = output;
		} catch (OutOfMemoryError e) {
			// pass
		}
		return bitmap;
	}

	/**
	 * Reads a private int field declared on ImageView by reflection. Returns 0 if the field is
	 * missing or unreadable, or if its value is not positive or equals Integer.MAX_VALUE.
	 */
	private static int getReflectedInt(Object obj, String name) {
		int value = 0;
		try {
			Field f = ImageView.class.getDeclaredField(name);
			f.setAccessible(true);
			int fieldValue = (Integer) f.get(obj);
			if (0 < fieldValue && fieldValue < Integer.MAX_VALUE) {
				value = fieldValue;
			}
		} catch (Exception e) {
			// ignore
		}
		return value;
	}
}
