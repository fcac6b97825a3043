package com.talmeno.libs.swipeback;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an activity's content. A drag that starts at the left edge moves the content to the
 * right; released past a third of the width (or flung right) it slides out and the listeners are
 * told, otherwise it slides back.
 */
public class SwipeBackLayout extends FrameLayout {

	/** Swipe callbacks. */
	public interface SwipeListener {
		/** Drag state (0 idle, 1 dragging, 2 settling) and how far the content has moved (0..1). */
		void onScrollStateChange(int state, float percent);

		/** The content has slid out completely. */
		void onSlidOut();

		/** The drag was released past the threshold; the content is sliding out. */
		void onScrollOverThreshold();
	}

	/** Edge flag of the left edge, the only edge tracked. */
	public static final int EDGE_LEFT = 1;

	private static final float THRESHOLD = 0.3f;

	private final List<SwipeListener> listeners = new ArrayList<SwipeListener>();
	private final int edgeSize;
	private final int touchSlop;
	private final int minFlingVelocity;
	private int edgeFlags = EDGE_LEFT;
	private View content;
	private boolean edgeDown;
	private boolean dragging;
	private float downX;
	private float downY;
	private VelocityTracker velocityTracker;

	public SwipeBackLayout(Context context) {
		super(context);
		edgeSize = (int) (20 * context.getResources().getDisplayMetrics().density + 0.5f);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
	}

	/** Which edges start a swipe: EDGE_LEFT, or 0 for none. */
	public void setEdgeTrackingEnabled(int edgeFlags) {
		this.edgeFlags = edgeFlags;
	}

	public void addSwipeListener(SwipeListener listener) {
		listeners.add(listener);
	}

	/** Moves the activity's content view into this layout. */
	void attachToActivity(Activity activity) {
		TypedArray array = activity.getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowBackground });
		int background = array.getResourceId(0, 0);
		array.recycle();
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		content = decor.getChildAt(0);
		if (background != 0) {
			content.setBackgroundResource(background);
		}
		decor.removeView(content);
		addView(content);
		decor.addView(this);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			edgeDown = (edgeFlags & EDGE_LEFT) != 0 && content != null && downX < edgeSize;
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (edgeDown && !dragging) {
				float dx = ev.getX() - downX;
				dragging = dx > touchSlop && dx > Math.abs(ev.getY() - downY);
			}
			break;
		default:
			edgeDown = false;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!edgeDown) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			if (!dragging) {
				float dx = ev.getX() - downX;
				dragging = dx > touchSlop && dx > Math.abs(ev.getY() - downY);
			}
			if (dragging) {
				float x = Math.max(0, ev.getX() - downX);
				content.setTranslationX(x);
				notifyScroll(1, x / getWidth());
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			boolean fling = velocityTracker.getXVelocity() > minFlingVelocity;
			velocityTracker.recycle();
			velocityTracker = null;
			if (dragging) {
				boolean out = ev.getActionMasked() == MotionEvent.ACTION_UP
						&& (fling || content.getTranslationX() > getWidth() * THRESHOLD);
				settle(out);
			}
			dragging = false;
			edgeDown = false;
			break;
		}
		return true;
	}

	private void settle(final boolean out) {
		notifyScroll(2, content.getTranslationX() / getWidth());
		if (out) {
			for (SwipeListener listener : new ArrayList<SwipeListener>(listeners)) {
				listener.onScrollOverThreshold();
			}
		}
		content.animate().translationX(out ? getWidth() : 0).setDuration(200).withEndAction(new Runnable() {
			@Override
			public void run() {
				notifyScroll(0, out ? 1f : 0f);
				if (out) {
					for (SwipeListener listener : new ArrayList<SwipeListener>(listeners)) {
						listener.onSlidOut();
					}
				}
			}
		});
	}

	private void notifyScroll(int state, float percent) {
		for (SwipeListener listener : new ArrayList<SwipeListener>(listeners)) {
			listener.onScrollStateChange(state, percent);
		}
	}
}
