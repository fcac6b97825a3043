/*
 * Hosts one search fragment chosen by the typeSearch extra and passes it the keyword extra; start
 * always requests type 0.
 */
package com.fennelin.parenting.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fennelin.parenting.R;
import com.fennelin.parenting.ui.info.ArticleSearchFragment;
import com.fennelin.parenting.ui.info.EcdSearchFragment;

public class SearchActivity extends BaseActivity {
	public static void start(Context context, String keyword) {
		// A null context is ignored.
		if (context != null) {
			Intent intent = new Intent(context, SearchActivity.class);
			intent.putExtra("keyword", keyword);
			intent.putExtra("typeSearch", 0);
			context.startActivity(intent);
		}
	}

	public SearchActivity() {
		SearchActivity.class.getSimpleName();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.fragment_container);
		String keyword = this.getIntent().getStringExtra("keyword");
		android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Defaults to -1 when the extra is missing; then neither branch adds anything and an empty
		// transaction is committed.
		int typeSearch = getIntent().getIntExtra("typeSearch", -1);
		if (typeSearch == 0) {
			// Type 0 also stores the fragment in the inherited fragment field, and the keyword
			// goes through a static setter.
			EcdSearchFragment searchFragment = (EcdSearchFragment) (fragment = new EcdSearchFragment());
			EcdSearchFragment.setKeyword(keyword);
			transaction.add(searchFragment);
		} else if (typeSearch == 1) {
			// Type 1 sets the keyword on the instance and does not store it in fragment.
			ArticleSearchFragment videoFragment = new ArticleSearchFragment();
			videoFragment.setKeyword(keyword);
			transaction.add(videoFragment);
		}
		transaction.commit();
		// Runs the committed add immediately instead of on a later pass of the main loop.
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
}
