/*
 * Base for the app's pages: it turns on swipe-to-go-back, lets a subclass keep a course fragment
 * whose play bar can hold back key presses, and unregisters an optional broadcast receiver on
 * destroy. Subclasses set fragment and vibrateReceiver themselves, and onKeyDown and onDestroy
 * read them.
 */
package com.fennelin.parenting.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;

import com.fennelin.parenting.R;
import com.fennelin.parenting.ui.course.BaseCourseFragment;
import com.fennelin.parenting.ui.widget.Header;
import com.talmeno.libs.swipeback.SwipeBackActivity;
import com.talmeno.libs.swipeback.SwipeBackLayout;

public class BaseActivity extends SwipeBackActivity {

	private SwipeBackLayout swipeBackLayout;

	public BaseCourseFragment fragment;

	public Header header;
	
	public VibrateReceiver vibrateReceiver = null;

	/**
	 * Created with the activity and bound to that thread's looper. VibrateReceiver posts its work
	 * here.
	 */
	public Handler handler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 分页滚屏返回
		swipeBackLayout = getSwipeBackLayout();
		swipeBackLayout.setEdgeTrackingEnabled(1);
		// The listener is given this activity so its swipe callbacks can act on it.
		swipeBackLayout.addSwipeListener(new SwipeBackListener(this));
	}

	/** Finishes without the closing animation: after a swipe the page has already slid away. */
	public void finishActivityOnly() {
		finish();
		overridePendingTransition(0, 0);
	}

	@Override
    protected void onResume() {
        super.onResume();
    }

	/** Vibrates briefly once. */
	static void access$000(BaseActivity activity) {
		Vibrator vibrator = (Vibrator) activity.getSystemService("vibrator");
		// The pattern is {0, 20}: no initial delay, then 20 ms of vibration. Repeat index -1 plays
		// it only once.
		long[] pattern = new long[2];
		pattern[1] = 20L;
		vibrator.vibrate(pattern, -1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Sets the enter and exit animations for the transition away from this page.
		overridePendingTransition(R.anim.activity_left_in,
				R.anim.activity_right_out);
		// Set only by subclasses that registered a receiver. Unregistering one that was never
		// registered would throw.
		if (vibrateReceiver != null) {
			unregisterReceiver(vibrateReceiver);
		}
	}

	public final class VibrateReceiver extends BroadcastReceiver {
		BaseActivity activity;
		public VibrateReceiver() {
			this.activity = BaseActivity.this;
		}
		@Override
		public final void onReceive(Context context, Intent intent) {
			// Defers the work to the activity's handler instead of running it inside onReceive.
			activity.handler.post(new FinishActivityRunnable(this));
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While a subclass's course fragment reports a busy play bar, every key press is left
		// unhandled and super is skipped, so Back does not close the page. With no fragment set,
		// keys go through normally.
		if (fragment != null && !fragment.isPlayBarIdle()) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	

}
