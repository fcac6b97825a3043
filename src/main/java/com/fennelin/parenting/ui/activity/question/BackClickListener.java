/*
 * Click handler that closes the question-asking screen by finishing the activity it was given.
 */
package com.fennelin.parenting.ui.activity.question;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	
	private QuestioningActivity activity;

	BackClickListener(QuestioningActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		this.activity.finish();
	}
}
