package com.talmeno.libs.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView showing a bitmap through two matrices: the base matrix fits the bitmap centred in the
 * view, and the supplementary matrix holds extra zoom and offset on top of it.
 */
public class ImageViewTouchBase extends ImageView {

	/** Told when a bitmap the view showed is no longer needed, so it can be recycled. */
	public interface Recycler {
		void recycle(Bitmap bitmap);
	}

	protected final Matrix baseMatrix = new Matrix();
	protected final Matrix suppMatrix = new Matrix();
	private final Matrix displayMatrix = new Matrix();
	private final float[] matrixValues = new float[9];
	protected Bitmap bitmapDisplayed;

	public ImageViewTouchBase(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
	}

	public ImageViewTouchBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	/** Shows the bitmap fitted into the view, with no extra zoom. */
	public void setBitmap(Bitmap bitmap) {
		bitmapDisplayed = bitmap;
		setImageBitmap(bitmap);
		suppMatrix.reset();
		fitBaseMatrix();
		applyMatrix();
	}

	/** The extra zoom on top of the fitted bitmap; 1 when none. */
	public float getScale() {
		suppMatrix.getValues(matrixValues);
		return matrixValues[Matrix.MSCALE_X];
	}

	/** Centres the bitmap in the view along the chosen axes. */
	public void center(boolean horizontal, boolean vertical) {
		if (bitmapDisplayed == null) {
			return;
		}
		RectF rect = new RectF(0, 0, bitmapDisplayed.getWidth(), bitmapDisplayed.getHeight());
		getImageViewMatrix().mapRect(rect);
		float dx = 0;
		float dy = 0;
		if (horizontal) {
			dx = (getWidth() - rect.width()) / 2 - rect.left;
		}
		if (vertical) {
			dy = (getHeight() - rect.height()) / 2 - rect.top;
		}
		suppMatrix.postTranslate(dx, dy);
		applyMatrix();
	}

	/** The matrix the bitmap is drawn with: base then supplementary. */
	protected Matrix getImageViewMatrix() {
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		return displayMatrix;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (bitmapDisplayed != null) {
			fitBaseMatrix();
			applyMatrix();
		}
	}

	/** Called after the drawing matrix changed. */
	protected void onImageMatrixChanged() {
	}

	private void fitBaseMatrix() {
		baseMatrix.reset();
		float viewWidth = getWidth();
		float viewHeight = getHeight();
		if (bitmapDisplayed == null || viewWidth <= 0 || viewHeight <= 0) {
			return;
		}
		RectF src = new RectF(0, 0, bitmapDisplayed.getWidth(), bitmapDisplayed.getHeight());
		baseMatrix.setRectToRect(src, new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
	}

	private void applyMatrix() {
		setImageMatrix(getImageViewMatrix());
		onImageMatrixChanged();
	}
}
