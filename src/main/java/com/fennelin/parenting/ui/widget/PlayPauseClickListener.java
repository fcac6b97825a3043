/*
 * Play/pause toggle for the play bar, driven by the shared PlayLogicManager. With no current track
 * it shows a no-song toast. Otherwise it pauses or resumes according to getIsPlaying and swaps the
 * button background to match.
 */
package com.fennelin.parenting.ui.widget;

import android.view.View;
import android.widget.Toast;

import com.fennelin.parenting.R;
import com.fennelin.parenting.ui.notification.PlaybackNotifier;
import com.fennelin.parenting.utils.play.PlayLogicManager;

final class PlayPauseClickListener implements View.OnClickListener {
    private PlayBarView playBarView;

    PlayPauseClickListener(PlayBarView playBarView) {
        this.playBarView = playBarView;
    }

    @Override
    public final void onClick(View v) {
        if (PlayLogicManager.newInstance().getmCurMusic() == null) {
            Toast.makeText(playBarView.getContext(), R.string.no_song, Toast.LENGTH_SHORT).show();
        } else {
            if (PlayLogicManager.newInstance().getIsPlaying()) {
                PlayLogicManager.newInstance().pause();
                // After a pause the button shows the play drawable and
                // PlaybackNotifier.showLauncher is called. A resume only swaps the button to the
                // stop drawable.
                playBarView.playButton.setBackgroundResource(R.drawable.btn_music_bar_play_selector);
                PlaybackNotifier.getInstance().showLauncher();
            } else {
                PlayLogicManager.newInstance().play();
                playBarView.playButton.setBackgroundResource(R.drawable.btn_music_bar_stop_selector);
            }
        }
    }
}
