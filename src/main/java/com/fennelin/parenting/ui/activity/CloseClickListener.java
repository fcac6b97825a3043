/*
 * Closes the playback screen when its view is clicked, by finishing the PlayActivity it was given.
 */
package com.fennelin.parenting.ui.activity;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	private PlayActivity activity;

	CloseClickListener(PlayActivity playActivity) {
		this.activity = playActivity;
	}
	@Override
	public final void onClick(View arg0) {
		activity.finish();
	}
}
