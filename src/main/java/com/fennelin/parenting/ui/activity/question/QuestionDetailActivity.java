/*
 * Shows one question in detail. start puts the Question into the launching intent under the key
 * "question", and onCreate reads it back, hands it to a detail fragment and attaches that fragment
 * at once.
 */
package com.fennelin.parenting.ui.activity.question;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.Question;
import com.fennelin.parenting.ui.activity.BaseActivity;
import com.fennelin.parenting.ui.question.QuestionDetailFragment;

public class QuestionDetailActivity extends BaseActivity {

	public static void start(Context context, Question question) {
		Intent intent = new Intent(context, QuestionDetailActivity.class);
		// The key must match the one read with getSerializableExtra in onCreate.
		intent.putExtra("question", question);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_container);
		QuestionDetailFragment f = new QuestionDetailFragment();
		Intent intent = getIntent();
		// The question is set before the transaction commits, so the fragment already has its data
		// when it is attached.
		f.setQuestion((Question) intent.getSerializableExtra("question"));
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(f);
		ft.commit();
		getSupportFragmentManager().executePendingTransactions();
	}

}
