/*
 * Size-change listener for VideoView's player. It copies the player's video size into the view,
 * notifies the size callback, and fixes the surface buffer to that size when both sides are
 * nonzero.
 */
package com.fennelin.parenting.ui.widget;

import android.media.MediaPlayer;

final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    private VideoView videoView;

    VideoSizeListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Width and height are read back from the player rather than taken from the callback
        // arguments.
        int mVideoWidth = mp.getVideoWidth();
        int mVideoHeight = mp.getVideoHeight();
        videoView.videoWidth = mVideoWidth;
        videoView.videoHeight = mVideoHeight;
        if(videoView.sizeChangedCallback != null) {
            // The callback runs before the zero check, so it also fires when the player reports
            // 0×0.
            videoView.sizeChangedCallback.onVideoSizeReady();
        }
        if (videoView.videoWidth != 0 && videoView.videoHeight != 0) {
            videoView.getHolder().setFixedSize(videoView.videoWidth, videoView.videoHeight);
        }
    }
}
