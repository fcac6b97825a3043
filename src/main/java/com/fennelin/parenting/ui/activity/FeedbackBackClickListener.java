/*
 * Click listener that finishes FeedbackActivity, whichever view it is attached to.
 */
package com.fennelin.parenting.ui.activity;

import android.view.View;

final class FeedbackBackClickListener implements View.OnClickListener {
	private FeedbackActivity activity;

	FeedbackBackClickListener(FeedbackActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
