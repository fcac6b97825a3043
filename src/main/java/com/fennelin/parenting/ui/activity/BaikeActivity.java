/*
 * Hosts the encyclopedia page: on first creation it adds one EncyclopediaFragment to the shared
 * fragment_container layout, and every other lifecycle call goes straight to BaseActivity. The
 * fragment is not put in the base fragment field, so BaseActivity's play-bar key check never
 * applies here.
 */
package com.fennelin.parenting.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.fennelin.parenting.R;
import com.fennelin.parenting.ui.course.EncyclopediaFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BaikeActivity extends BaseActivity {

	private static final String TAG = BaikeActivity.class.getSimpleName();

	/** 妈妈百科页 */
	private EncyclopediaFragment baikeFragment;

	/**
	 * Calls ImageLoader.getInstance() at construction time, so it runs before onCreate adds the
	 * fragment.
	 */
	public BaikeActivity() {
		ImageLoader.getInstance();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_container);
		// Only on a fresh start. After recreation the fragment manager restores the earlier
		// fragment, so adding another would stack a duplicate, and baikeFragment then stays null.
		if (savedInstanceState == null) {
			baikeFragment = new EncyclopediaFragment();
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.add(baikeFragment);
			ft.commit();
			// Runs the commit at once, so the fragment exists when onCreate returns.
			getSupportFragmentManager().executePendingTransactions();
		}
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

}
