/*
 * Opens a sorted list page: onCreate reads the categoryId extra, hands it to a SortListFragment as
 * its keyword and adds that fragment to the container.
 */
package com.fennelin.parenting.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.fennelin.parenting.R;
import com.fennelin.parenting.ui.early.SortListFragment;

public class EarlyPhotoActivity extends BaseActivity  {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_container );
		SortListFragment fragment = new SortListFragment();
		// A missing extra yields null, which is passed to setKeyword as it is.
		String categoryId = getIntent().getStringExtra("categoryId");
		fragment.setKeyword(categoryId);
		
		FragmentTransaction mFragmetn = getSupportFragmentManager().beginTransaction();
		mFragmetn.add(fragment);
		mFragmetn.commit();
		getSupportFragmentManager().executePendingTransactions();
	}

}
