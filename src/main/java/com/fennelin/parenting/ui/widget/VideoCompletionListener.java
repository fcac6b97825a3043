/*
 * Handles the end of playback for the video view. It logs the view state, calls
 * VideoView.access$2600, then passes the event on to the view's own completion listener if one is
 * set.
 */
package com.fennelin.parenting.ui.widget;

import android.media.MediaPlayer;

// 播放完成监听器
final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    private VideoView videoView;

    VideoCompletionListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        videoView.logState();
        VideoView.access$2600(videoView);
        if (videoView.onCompletionListener != null) {
            // The view's mediaPlayer field is passed on, not the callback argument.
            videoView.onCompletionListener.onCompletion(videoView.mediaPlayer);
        }
    }
}
