/*
 * Dialog button listener for VideoPlayerActivity: any button, whatever whichButton is, calls
 * exitPlayer on the activity.
 */
package com.fennelin.parenting.ui.activity;

import android.content.DialogInterface;

final class ErrorDialogClickListener implements DialogInterface.OnClickListener {
	private VideoPlayerActivity activity;

	ErrorDialogClickListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		activity.exitPlayer();
	}
}
