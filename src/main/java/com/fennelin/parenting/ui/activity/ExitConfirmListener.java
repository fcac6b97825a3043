/*
 * Handles the answer from an AlbumDialog in VideoPlayerActivity. A true result steps currentIndex
 * back by one before calling playNext(false), and a false result finishes the activity.
 */
package com.fennelin.parenting.ui.activity;

import com.fennelin.parenting.ui.dialog.AlbumDialog;

final class ExitConfirmListener implements AlbumDialog.OnConfirmListener {
	private VideoPlayerActivity activity;

	ExitConfirmListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(boolean result) {
		if (result) {
			--activity.currentIndex;
			activity.playNext(false);
		} else {
			activity.finish();
		}
	}
}
