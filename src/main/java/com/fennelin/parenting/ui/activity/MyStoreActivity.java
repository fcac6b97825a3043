/*
 * Shows the store screen by placing a StoreContainerFragment in the shared fragment_container
 * layout.
 */
package com.fennelin.parenting.ui.activity;

import android.os.Bundle;

import com.fennelin.parenting.R;
import com.fennelin.parenting.ui.store.StoreContainerFragment;

/**
 * 我的宝库Activity
 *
 */
public class MyStoreActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_container);
		
		// A new StoreContainerFragment is added only when not restored from saved state.
		if (savedInstanceState == null) {
			StoreContainerFragment fragment = new StoreContainerFragment();
			android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.add(fragment);
			ft.commit();
			// Runs the add at once, so the fragment exists when onCreate returns.
			getSupportFragmentManager().executePendingTransactions();
		}
	}

}
