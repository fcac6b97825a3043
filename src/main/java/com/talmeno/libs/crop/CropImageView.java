package com.talmeno.libs.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The image of the crop screen with its crop rectangles (HighlightView) drawn over it. Dragging
 * inside a rectangle moves it, dragging its edge resizes it.
 */
class CropImageView extends ImageViewTouchBase {

	final List<HighlightView> highlightViews = new ArrayList<HighlightView>();
	private HighlightView motionHighlightView;
	private int motionEdge;
	private float lastX;
	private float lastY;

	CropImageView(Context context) {
		super(context);
	}

	CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	void addHighlight(HighlightView hv) {
		highlightViews.add(hv);
		invalidate();
	}

	void removeHighlight(HighlightView hv) {
		highlightViews.remove(hv);
		invalidate();
	}

	@Override
	protected void onImageMatrixChanged() {
		for (HighlightView hv : highlightViews) {
			hv.setMatrix(getImageMatrix());
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (HighlightView hv : highlightViews) {
			hv.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			for (HighlightView hv : highlightViews) {
				int edge = hv.getHit(event.getX(), event.getY());
				if (edge != HighlightView.GROW_NONE) {
					motionEdge = edge;
					motionHighlightView = hv;
					lastX = event.getX();
					lastY = event.getY();
					break;
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (motionHighlightView != null) {
				motionHighlightView.handleMotion(motionEdge, event.getX() - lastX, event.getY() - lastY);
				lastX = event.getX();
				lastY = event.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			motionHighlightView = null;
			break;
		default:
			break;
		}
		return true;
	}
}
