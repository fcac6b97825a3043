/*
 * Hosts one question container fragment inside the shared fragment-container layout.
 */
package com.fennelin.parenting.ui.activity.question;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.fennelin.parenting.R;
import com.fennelin.parenting.ui.activity.BaseActivity;
import com.fennelin.parenting.ui.question.QuestionContainerFragment;

public class QuestionActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_container);
		// The fragment is added only on a fresh start, because after recreation the fragment
		// manager restores the existing fragment and adding again would stack a second copy.
		if (savedInstanceState == null) {
			QuestionContainerFragment f = new QuestionContainerFragment();
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.add(f);
			ft.commit();
			// Runs the add now instead of on a later pass of the main loop, so the fragment is
			// attached by the time onCreate returns.
			getSupportFragmentManager().executePendingTransactions();
		}
	}

}
