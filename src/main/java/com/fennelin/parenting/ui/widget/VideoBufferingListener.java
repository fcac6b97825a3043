/*
 * Forwards the player's buffering progress into the video view, storing each reported percentage
 * in its bufferPercentage field and overwriting the previous value.
 */
package com.fennelin.parenting.ui.widget;

import android.media.MediaPlayer;

// 缓冲区更新监听器
final class VideoBufferingListener implements MediaPlayer.OnBufferingUpdateListener {

    private VideoView videoView;

    VideoBufferingListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mp, int percent) {
        videoView.bufferPercentage = percent;
    }
}
