/*
 * Ties the video view's player to its drawing surface. On creation it stores the holder and calls
 * openVideo2; on destruction it clears the holder and releases the player. On a size change it
 * records the surface width and height in currentState and targetState. If a prepared player's
 * video size equals the new surface size, any pending seek is applied and playback starts.
 */
package com.fennelin.parenting.ui.widget;

import android.view.SurfaceHolder;

/**
 * 视频显示器回调
 *
 */
final class VideoSurfaceCallback implements SurfaceHolder.Callback {

    private VideoView videoView;

    VideoSurfaceCallback(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format,
                                     int width, int height) {
        videoView.currentState = width;
        videoView.targetState = height;

        // videoWidth and videoHeight are set by the prepared listener, so this matches the same
        // sizes that listener compares.
        boolean hasValidSize = (videoView.videoWidth == width && videoView.videoHeight == height);
        if (videoView.mediaPlayer != null
                && videoView.isPrepared && hasValidSize) {
            if (videoView.seekWhenPrepared != 0) {
                videoView.mediaPlayer.seekTo(videoView.seekWhenPrepared);
                VideoView.access$2300(videoView);
            }
            // Playback starts here whether or not startWhenPrepared is set.
            videoView.mediaPlayer.start();
            videoView.logState();
        }
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        videoView.surfaceHolder = holder;
        videoView.openVideo2();
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceholder) {
        videoView.surfaceHolder = null;
        videoView.logState();
        if (videoView.mediaPlayer != null) {
            // The player is reset and released before access$400 clears it.
            videoView.mediaPlayer.reset();
            videoView.mediaPlayer.release();
            VideoView.access$400(videoView);
        }
    }
}
