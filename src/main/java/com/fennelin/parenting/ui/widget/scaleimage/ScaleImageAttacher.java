package com.fennelin.parenting.ui.widget.scaleimage;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * Gives an ImageView pinch zoom, double-tap zoom and dragging of the zoomed image. The base matrix
 * fits the drawable centred in the view; the zoom matrix holds the user's scale and offset on top
 * of it. A single tap is reported to the ScaleImageListener. While the zoomed image can still move
 * in the drag direction the parent (a ViewPager) is kept from taking the touch.
 */
public class ScaleImageAttacher implements View.OnTouchListener {

	/** Told of a single tap on the image. */
	public interface ScaleImageListener {
		void onZoomChanged();
	}

	private static final float MIN_SCALE = 1.0f;
	private static final float MID_SCALE = 2.0f;
	private static final float MAX_SCALE = 3.0f;

	private final ImageView imageView;
	private final GestureDetector gestureDetector;
	private final ScaleGestureDetector scaleDetector;
	private final Matrix baseMatrix = new Matrix();
	private final Matrix zoomMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final RectF displayRect = new RectF();
	private ScaleImageListener listener;
	private float lastX;
	private float lastY;

	public ScaleImageAttacher(ImageView view) {
		imageView = view;
		imageView.setOnTouchListener(this);
		gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (listener != null) {
					listener.onZoomChanged();
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// Steps 1 -> 2 -> 3 -> 1 around the tapped point.
				float scale = getScale();
				float target = scale < MID_SCALE ? MID_SCALE : (scale < MAX_SCALE ? MAX_SCALE : MIN_SCALE);
				zoomMatrix.postScale(target / scale, target / scale, e.getX(), e.getY());
				applyMatrix();
				return true;
			}
		});
		scaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float scale = getScale();
				float factor = detector.getScaleFactor();
				// Keeps the scale within MIN_SCALE..MAX_SCALE.
				if (scale * factor > MAX_SCALE) {
					factor = MAX_SCALE / scale;
				} else if (scale * factor < MIN_SCALE) {
					factor = MIN_SCALE / scale;
				}
				zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				applyMatrix();
				return true;
			}
		});
	}

	public final void setScaleImageListener(ScaleImageListener l) {
		listener = l;
	}

	/** The zoom relative to the fitted image, 1 when not zoomed. */
	public final float getScale() {
		float[] values = new float[9];
		zoomMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	/** Refits a new drawable or a resized view and drops the zoom. */
	public final void update() {
		Drawable d = imageView.getDrawable();
		int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
		int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
		baseMatrix.reset();
		zoomMatrix.reset();
		if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && viewWidth > 0 && viewHeight > 0) {
			RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			RectF dst = new RectF(0, 0, viewWidth, viewHeight);
			baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
		}
		applyMatrix();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (imageView.getDrawable() == null) {
			return false;
		}
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		ViewParent parent = imageView.getParent();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			if (parent != null && getScale() > MIN_SCALE) {
				parent.requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = event.getX() - lastX;
			float dy = event.getY() - lastY;
			lastX = event.getX();
			lastY = event.getY();
			if (!scaleDetector.isInProgress() && event.getPointerCount() == 1 && getScale() > MIN_SCALE) {
				RectF before = getDisplayRect();
				float left = before.left;
				float right = before.right;
				zoomMatrix.postTranslate(dx, dy);
				applyMatrix();
				// At a horizontal edge the parent may take the drag (page to the next image).
				boolean atEdge = (dx > 0 && left >= 0) || (dx < 0 && right <= imageView.getWidth());
				if (parent != null && atEdge) {
					parent.requestDisallowInterceptTouchEvent(false);
				}
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The remaining finger continues the drag from where it is.
			int up = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(up);
			lastY = event.getY(up);
			break;
		default:
			break;
		}
		return true;
	}

	private RectF getDisplayRect() {
		Drawable d = imageView.getDrawable();
		displayRect.set(0, 0, d == null ? 0 : d.getIntrinsicWidth(), d == null ? 0 : d.getIntrinsicHeight());
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(zoomMatrix);
		drawMatrix.mapRect(displayRect);
		return displayRect;
	}

	/** Keeps the image inside the view (centred where smaller), then shows the matrix. */
	private void applyMatrix() {
		RectF rect = getDisplayRect();
		int viewWidth = imageView.getWidth();
		int viewHeight = imageView.getHeight();
		float dx = 0;
		float dy = 0;
		if (rect.width() <= viewWidth) {
			dx = (viewWidth - rect.width()) / 2 - rect.left;
		} else if (rect.left > 0) {
			dx = -rect.left;
		} else if (rect.right < viewWidth) {
			dx = viewWidth - rect.right;
		}
		if (rect.height() <= viewHeight) {
			dy = (viewHeight - rect.height()) / 2 - rect.top;
		} else if (rect.top > 0) {
			dy = -rect.top;
		} else if (rect.bottom < viewHeight) {
			dy = viewHeight - rect.bottom;
		}
		zoomMatrix.postTranslate(dx, dy);
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(zoomMatrix);
		imageView.setImageMatrix(drawMatrix);
	}
}
