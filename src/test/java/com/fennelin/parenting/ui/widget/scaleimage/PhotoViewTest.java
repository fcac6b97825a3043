package com.fennelin.parenting.ui.widget.scaleimage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** A single tap on the photo reaches the ScaleImageListener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PhotoViewTest {
	private int taps;

	@Test
	public void singleTapReachesListener() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PhotoView photoView = new PhotoView(activity);
		photoView.setImageBitmap(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
		photoView.setScaleImageListener(new ScaleImageAttacher.ScaleImageListener() {
			@Override
			public void onZoomChanged() {
				taps++;
			}
		});
		activity.setContentView(photoView);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));

		long t = SystemClock.uptimeMillis();
		photoView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 40, 0));
		photoView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 40, 40, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(1, taps);
	}
}
