package com.talmeno.libs.crop;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * The crop rectangle shown over the image. It is kept in bitmap coordinates (cropRect) and drawn
 * through the image matrix; outside it the image is dimmed. It can be moved by dragging inside and
 * resized by dragging an edge, staying inside the bitmap and keeping its aspect ratio when fixed.
 */
public class HighlightView {

	static final int GROW_NONE = 1;
	static final int GROW_LEFT_EDGE = 1 << 1;
	static final int GROW_RIGHT_EDGE = 1 << 2;
	static final int GROW_TOP_EDGE = 1 << 3;
	static final int GROW_BOTTOM_EDGE = 1 << 4;
	static final int MOVE = 1 << 5;

	/** Touch distance in px within which an edge is hit. */
	private static final float HYSTERESIS = 20f;
	/** Smallest crop side in screen px. */
	private static final float MIN_SIZE = 25f;

	private final View context;
	final Matrix matrix = new Matrix();
	RectF cropRect;
	private RectF imageRect;
	Rect drawRect;
	private boolean circle;
	private boolean maintainAspectRatio;
	private float initialAspectRatio;
	boolean focused;

	private final Paint focusPaint = new Paint();
	private final Paint noFocusPaint = new Paint();
	private final Paint outlinePaint = new Paint();

	public HighlightView(View context) {
		this.context = context;
	}

	public void setup(Matrix m, Rect imageRect, RectF cropRect, boolean circle, boolean maintainAspectRatio) {
		matrix.set(m);
		this.cropRect = cropRect;
		this.imageRect = new RectF(imageRect);
		this.circle = circle;
		// A circle is always round.
		this.maintainAspectRatio = circle || maintainAspectRatio;
		initialAspectRatio = cropRect.width() / cropRect.height();
		drawRect = computeLayout();

		focusPaint.setColor(Color.argb(0x7d, 0, 0, 0));
		noFocusPaint.setColor(Color.argb(0xaa, 0, 0, 0));
		outlinePaint.setStrokeWidth(3f);
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setAntiAlias(true);
	}

	/** Updates the screen rectangle after the image matrix changed. */
	void setMatrix(Matrix m) {
		matrix.set(m);
		invalidate();
	}

	void invalidate() {
		drawRect = computeLayout();
	}

	void draw(Canvas canvas) {
		if (drawRect == null) {
			return;
		}
		Path path = new Path();
		if (circle) {
			path.addCircle(drawRect.exactCenterX(), drawRect.exactCenterY(), drawRect.width() / 2f, Path.Direction.CW);
		} else {
			path.addRect(new RectF(drawRect), Path.Direction.CW);
		}
		canvas.save();
		canvas.clipOutPath(path);
		canvas.drawRect(0, 0, context.getWidth(), context.getHeight(), focused ? focusPaint : noFocusPaint);
		canvas.restore();
		outlinePaint.setColor(focused ? Color.WHITE : Color.GRAY);
		canvas.drawPath(path, outlinePaint);
	}

	/** Which edges (GROW_* flags), MOVE, or GROW_NONE the screen point hits. */
	int getHit(float x, float y) {
		Rect r = computeLayout();
		int retval = GROW_NONE;
		if (circle) {
			float distX = x - r.centerX();
			float distY = y - r.centerY();
			float dist = (float) Math.sqrt(distX * distX + distY * distY);
			float radius = r.width() / 2f;
			if (Math.abs(dist - radius) <= HYSTERESIS) {
				// On the rim: grow towards the side touched.
				if (Math.abs(distY) > Math.abs(distX)) {
					retval = distY < 0 ? GROW_TOP_EDGE : GROW_BOTTOM_EDGE;
				} else {
					retval = distX < 0 ? GROW_LEFT_EDGE : GROW_RIGHT_EDGE;
				}
			} else if (dist < radius) {
				retval = MOVE;
			}
			return retval;
		}
		boolean verticalCheck = (y >= r.top - HYSTERESIS) && (y < r.bottom + HYSTERESIS);
		boolean horizCheck = (x >= r.left - HYSTERESIS) && (x < r.right + HYSTERESIS);
		if (Math.abs(r.left - x) < HYSTERESIS && verticalCheck) {
			retval |= GROW_LEFT_EDGE;
		}
		if (Math.abs(r.right - x) < HYSTERESIS && verticalCheck) {
			retval |= GROW_RIGHT_EDGE;
		}
		if (Math.abs(r.top - y) < HYSTERESIS && horizCheck) {
			retval |= GROW_TOP_EDGE;
		}
		if (Math.abs(r.bottom - y) < HYSTERESIS && horizCheck) {
			retval |= GROW_BOTTOM_EDGE;
		}
		if (retval == GROW_NONE && r.contains((int) x, (int) y)) {
			retval = MOVE;
		}
		return retval;
	}

	/** Moves or resizes by a screen-pixel distance, depending on the hit from getHit. */
	void handleMotion(int edge, float dx, float dy) {
		Rect r = computeLayout();
		if (edge == GROW_NONE || r.width() == 0 || r.height() == 0) {
			return;
		}
		// Screen pixels to bitmap pixels.
		float xDelta = dx * (cropRect.width() / r.width());
		float yDelta = dy * (cropRect.height() / r.height());
		if (edge == MOVE) {
			moveBy(xDelta, yDelta);
		} else {
			if ((edge & (GROW_LEFT_EDGE | GROW_RIGHT_EDGE)) == 0) {
				xDelta = 0;
			}
			if ((edge & (GROW_TOP_EDGE | GROW_BOTTOM_EDGE)) == 0) {
				yDelta = 0;
			}
			growBy(((edge & GROW_LEFT_EDGE) != 0 ? -1 : 1) * xDelta,
					((edge & GROW_TOP_EDGE) != 0 ? -1 : 1) * yDelta);
		}
		context.invalidate();
	}

	private void moveBy(float dx, float dy) {
		cropRect.offset(dx, dy);
		// Pushed back inside the bitmap.
		cropRect.offset(Math.max(0, imageRect.left - cropRect.left), Math.max(0, imageRect.top - cropRect.top));
		cropRect.offset(Math.min(0, imageRect.right - cropRect.right), Math.min(0, imageRect.bottom - cropRect.bottom));
		invalidate();
	}

	/** Grows (or shrinks, for negative values) about the centre, by dx on each side horizontally. */
	private void growBy(float dx, float dy) {
		if (maintainAspectRatio) {
			if (dx != 0) {
				dy = dx / initialAspectRatio;
			} else if (dy != 0) {
				dx = dy * initialAspectRatio;
			}
		}
		RectF r = new RectF(cropRect);
		// Never wider or taller than the bitmap.
		if (dx > 0 && r.width() + 2 * dx > imageRect.width()) {
			dx = (imageRect.width() - r.width()) / 2f;
			if (maintainAspectRatio) {
				dy = dx / initialAspectRatio;
			}
		}
		if (dy > 0 && r.height() + 2 * dy > imageRect.height()) {
			dy = (imageRect.height() - r.height()) / 2f;
			if (maintainAspectRatio) {
				dx = dy * initialAspectRatio;
			}
		}
		r.inset(-dx, -dy);
		// Never smaller than MIN_SIZE on screen.
		float[] scale = new float[9];
		matrix.getValues(scale);
		float minSize = MIN_SIZE / (scale[Matrix.MSCALE_X] == 0 ? 1 : scale[Matrix.MSCALE_X]);
		if (r.width() < minSize || r.height() < minSize) {
			return;
		}
		// Pushed back inside the bitmap.
		if (r.left < imageRect.left) {
			r.offset(imageRect.left - r.left, 0);
		} else if (r.right > imageRect.right) {
			r.offset(-(r.right - imageRect.right), 0);
		}
		if (r.top < imageRect.top) {
			r.offset(0, imageRect.top - r.top);
		} else if (r.bottom > imageRect.bottom) {
			r.offset(0, -(r.bottom - imageRect.bottom));
		}
		cropRect.set(r);
		invalidate();
	}

	/** The crop rectangle in bitmap pixels. */
	public Rect getCropRect() {
		return new Rect((int) cropRect.left, (int) cropRect.top, (int) cropRect.right, (int) cropRect.bottom);
	}

	private Rect computeLayout() {
		RectF r = new RectF(cropRect);
		matrix.mapRect(r);
		return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
	}
}
