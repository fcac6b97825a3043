/*
 * Shows the saved-courses page: start opens it with no extras. onCreate adds a
 * CollectCourseFragment to the container and also stores it as the base fragment, so its play bar
 * can hold back key presses.
 */
package com.fennelin.parenting.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.fennelin.parenting.R;
import com.fennelin.parenting.ui.course.CollectCourseFragment;

/**
 * 收藏课程页面
 * 
 */
public class CollectCourseActivity extends BaseActivity {

	private static String tag = ClassInfoActivity.class.getSimpleName();
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_container);
		// One expression both stores the new fragment in BaseActivity.fragment and keeps a typed
		// local for the transaction.
		CollectCourseFragment collectFragment = (CollectCourseFragment) (fragment = new CollectCourseFragment());
		FragmentTransaction mFragmetn = getSupportFragmentManager().beginTransaction();
		mFragmetn.add(collectFragment);
		mFragmetn.commit();
		// Forces the commit to finish before onCreate returns.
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

	public static void start(Context context){
		// With a null context it logs and returns rather than starting anything.
		if(context == null) {
			Log.e(tag, "start() -- context is null,so can't open the activity!");
			return;
		}
		Intent intent = new Intent();
		intent.setClass(context, CollectCourseActivity.class);
		context.startActivity(intent);
	}
}
