/*
 * Reacts to an AlbumDialog confirmation result. On false it pauses playback, shows the play icon,
 * stops the cover rotation, shows the launcher notification and hides the loading view; on true it
 * does nothing.
 */
package com.fennelin.parenting.ui.activity;

import android.view.View;

import com.fennelin.parenting.R;
import com.fennelin.parenting.ui.dialog.AlbumDialog;
import com.fennelin.parenting.ui.notification.PlaybackNotifier;
import com.fennelin.parenting.utils.play.PlayLogicManager;

final class PlayStateListener implements AlbumDialog.OnConfirmListener {
	private PlayActivity activity;

	PlayStateListener(PlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(boolean success) {
		if (!success) {
			PlayLogicManager.newInstance().pause();
			activity.playButton
					.setBackgroundResource(R.drawable.btn_music_play_selector);
			activity.playerImageLoader.stopCoverRotation();
			PlaybackNotifier.getInstance().showLauncher();
			activity.loadingLayout.setVisibility(View.GONE);
			// Hiding the layout alone would leave the image's animation attached, so it is cleared
			// as well.
			activity.loadingImage.clearAnimation();
		}
	}
}
