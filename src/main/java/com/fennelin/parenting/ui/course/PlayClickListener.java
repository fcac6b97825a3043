/*
 * Starts playback of the downloaded list from a random item when the play row is clicked: audio
 * through PlayLogicManager, video through VideoPlayerActivity.
 */
package com.fennelin.parenting.ui.course;

import android.view.View;

import com.fennelin.parenting.R;
import com.fennelin.parenting.ui.activity.VideoPlayerActivity;
import com.fennelin.parenting.utils.play.PlayLogicManager;

import java.util.Random;

final class PlayClickListener implements View.OnClickListener {
    private DownloadedMusicFragment fragment;

    PlayClickListener(DownloadedMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.liPlay:
                // 列表为空时无可播放项
                if (fragment.musicCount <= 0) {
                    break;
                }
                // Random.nextInt needs a positive bound, which the guard above ensures; the result
                // runs from 0 to musicCount - 1, for example 0, 1 or 2 for three files.
                Random rand = new Random();
                int rad = rand.nextInt(fragment.musicCount);
                // Type 0 hands the list and start index to the audio player with play type 2; type
                // 1 stops audio and passes the list through a static field before opening the
                // video screen; other types do nothing.
                if (fragment.type == 0) {
                    PlayLogicManager.newInstance().setPlayType(2);
                    PlayLogicManager.newInstance().setLoaclMusicInfo(fragment.musicList, rad);
                    PlayLogicManager.newInstance().play();
                } else if (fragment.type == 1) {
                    VideoPlayerActivity.playList = fragment.musicList;
                    PlayLogicManager.newInstance().stop();
                    VideoPlayerActivity.start(fragment.c(), rad);
                }

                break;
            default:
                break;
        }
    }
}
