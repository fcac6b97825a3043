/*
 * Hosts a DownloadFragment, which is also stored in the inherited fragment field and committed at
 * once in onCreate. start() opens the activity, or logs an error and does nothing when the context
 * is null.
 */
package com.fennelin.parenting.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.fennelin.parenting.R;
import com.fennelin.parenting.ui.course.DownloadFragment;

/**
 * 本地资源Activity
 */
public class LocalSourceActivity extends BaseActivity {

	/**
	 * Log lines from start() carry MyCourseActivity's simple name as their tag.
	 */
	private static String TAG = MyCourseActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_container);

		DownloadFragment fragment = new DownloadFragment();
		this.fragment = fragment;
		android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(fragment);
		ft.commit();

		// Runs the commit immediately, so the fragment is attached before onCreate returns.
		getSupportFragmentManager().executePendingTransactions();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	public static void start(Context context) {
		if (context == null) {
			Log.e(TAG, "start() -- context is null,so can't open the activity!");
		} else {
			Intent intent = new Intent();
			intent.setClass(context, LocalSourceActivity.class);
			context.startActivity(intent);
		}
	}

}
