/*
 * Opens an early-education category list: start puts a category id and name into the intent.
 * onCreate passes the name to an EarlyEducationFragment and adds that fragment over the
 * earlyeducationlist layout. The fragment is not stored in the base field, so BaseActivity's
 * play-bar key check never applies here.
 */
package com.fennelin.parenting.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.fennelin.parenting.R;
import com.fennelin.parenting.ui.early.EarlyEducationFragment;

public class EarlyEducationActivity extends BaseActivity {
	private static String tag = EarlyEducationActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String logTag = tag;
		// Uses its own layout rather than fragment_container.
		setContentView(R.layout.earlyeducationlist );
		EarlyEducationFragment fragment = new EarlyEducationFragment();
		
		String categoryId = getIntent().getStringExtra("categaryid");
		EarlyEducationFragment.noop();
		String categoryName = getIntent().getStringExtra("categaryname");
		fragment.setCategoryName(categoryName);
		
		FragmentTransaction mFragmetn = getSupportFragmentManager().beginTransaction();
		mFragmetn.add(fragment);
		mFragmetn.commit();
		getSupportFragmentManager().executePendingTransactions();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		String logTag = tag;
	}
	
	public static void start(Context context, String categaryId, String categaryName ){
		String logTag = tag;
		String message = "start() -- categaryId:" + categaryId;
		// A null context, or a null or empty name, stops the launch silently. A null id is still
		// allowed, e.g. start(ctx, null, "Music") opens the page.
		if(context == null || categaryName == null || "".equals(categaryName)) {
			return;
		}
		Intent intent = new Intent(context, EarlyEducationActivity.class);
		// These key spellings must match the getStringExtra calls in onCreate.
		intent.putExtra("categaryid", categaryId );
		intent.putExtra("categaryname", categaryName );
		
		context.startActivity(intent);
	}
	
	@Override
	 public void onConfigurationChanged(Configuration newConfig) {
	 super.onConfigurationChanged(newConfig);
		 String logTag = tag;
	 }

}
