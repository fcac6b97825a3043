/*
 * Toggles playback from the play button. With no current track it only shows a toast. While
 * playing it pauses, switches the button to the play image, stops the cover rotation and shows the
 * launcher notification; otherwise it starts playback, marks the button as playing, sets the stop
 * image and starts the rotation. Playback state is read from PlayLogicManager.newInstance() on
 * each click.
 */
package com.fennelin.parenting.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.fennelin.parenting.R;
import com.fennelin.parenting.ui.notification.PlaybackNotifier;
import com.fennelin.parenting.utils.play.PlayLogicManager;

/** 播放暂停按钮的监听器 */
final class PlayButtonClickListener implements View.OnClickListener {
	
	private PlayActivity activity;
	PlayButtonClickListener(PlayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		if (PlayLogicManager.newInstance().getmCurMusic() == null) //播放器没有歌曲
			Toast.makeText(this.activity, R.string.no_song, Toast.LENGTH_SHORT).show();
		else
		if (PlayLogicManager.newInstance().getIsPlaying()) {
			PlayLogicManager.newInstance().pause();
			activity.playButton.setBackgroundResource(R.drawable.btn_music_play_selector);
			activity.playerImageLoader.stopCoverRotation();
			PlaybackNotifier.getInstance().showLauncher();
		} else {
			PlayLogicManager.newInstance().play();
			activity.setPlayingButton(true);
			activity.playButton.setBackgroundResource(R.drawable.btn_music_stop_selector);	
	    	activity.playerImageLoader.startCoverRotation();
		}
	}
}
