/*
 * Handles taps in the play page's more menu by list position: 0 opens a sleep timer dialog, 1 a
 * share dialog, and 2 adds the current track to a course. The dialogs are created once and kept in
 * the activity's fields for reuse.
 */
package com.fennelin.parenting.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.fennelin.parenting.R;
import com.fennelin.parenting.ui.dialog.ShareDialog;
import com.fennelin.parenting.ui.dialog.SleepTimerDialog;
import com.fennelin.parenting.utils.UserUtil;

final class PlayMenuItemClickListener implements AdapterView.OnItemClickListener {

	private PlayActivity activity;

	PlayMenuItemClickListener(PlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view,
			int index, long id) {
		// Called first on every tap, whatever the position.
		activity.showMorePopup();
		switch (index) {
		case 0:
			if (activity.playListFragment == null) {
				activity.playListFragment = new SleepTimerDialog(
						activity);
			}
			activity.playListFragment.show();
			break;
		case 1:
			if (activity.playerControlFragment == null) {
				activity.playerControlFragment = new ShareDialog(activity,
						R.style.theme_dialog);
			}
			// Without a current track, the dialog shows with whatever text it already had.
			if (activity.currentMusic != null) {
				activity.playerControlFragment.setShareText(activity.currentMusic
						.getTitle());
			}
			activity.playerControlFragment.show();
			break;
		case 2:
			// Continues only when showLoginDialog returns false, and then only if there is a
			// current track.
			if (!UserUtil.getInstance().showLoginDialog(activity)) {
				if (activity.currentMusic != null) {
					MyCourseActivity.startWithSource(activity, activity.currentMusic
							.getFileID(), activity.currentMusic.getLocalUrl());
				}
			}
			return;
		// Any other position does nothing beyond the popup call.
		default:
			return;
		}
	}

}
