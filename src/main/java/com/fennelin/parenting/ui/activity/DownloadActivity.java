/*
 * Shows downloads: onCreate adds a DownloadContainerFragment to the container and stores it as the
 * base fragment. start opens the page with a plain explicit intent.
 */
package com.fennelin.parenting.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.fennelin.parenting.R;
import com.fennelin.parenting.ui.downloaded.DownloadContainerFragment;

public class DownloadActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_container);
		DownloadContainerFragment fragment = new DownloadContainerFragment();
		// The local shadows the base field, so this. is needed to set the one that onKeyDown
		// reads.
		this.fragment = fragment;
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(fragment);
		ft.commit();
		getSupportFragmentManager().executePendingTransactions();
	}
	
	public static void start(Context context){
		Intent intent = new Intent(context,DownloadActivity.class);
		context.startActivity(intent);
	}

}
