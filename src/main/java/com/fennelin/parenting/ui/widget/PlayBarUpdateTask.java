/*
 * Runnable that brings the play bar up to date for the current track. It refreshes the bar and its
 * progress, shows the stop-style button, redraws the playlist adapter if there is one, and calls
 * setLoading(true).
 */
package com.fennelin.parenting.ui.widget;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.MusicInfo;
import com.fennelin.parenting.utils.play.PlayLogicManager;

import java.util.List;

final class PlayBarUpdateTask implements Runnable {
    private PlayBarView playBarView;

    PlayBarUpdateTask(PlayBarView playBarView) {
        this.playBarView = playBarView;
    }

    @Override
    public final void run() {
        playBarView.refreshView();
        playBarView.updateProgress();
        playBarView.playButton.setBackgroundResource(R.drawable.btn_music_bar_stop_selector);
        if (playBarView.playListAdapter != null) {
            playBarView.playListAdapter.notifyDataSetChanged();
        }
        playBarView.setLoading(true);
        if (playBarView.playListAdapter != null) {
            List<MusicInfo> musicList = PlayLogicManager.newInstance().getCurrentPlayList();
            // The scroll target is one past the playing position. For example, playing position 3
            // scrolls toward row 4, and -1 gives row 0. Anything below -1 fails the index check
            // and does not scroll.
            int index = playBarView.playListAdapter.getPlayingPosition() + 1;
            if (musicList != null && index >= 0) {
                playBarView.playList.smoothScrollToPosition(index);
            }
        }
    }
}
