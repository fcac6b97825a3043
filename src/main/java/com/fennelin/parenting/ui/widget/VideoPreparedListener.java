/*
 * Runs once the player has prepared. It hides the loading indicator, calls VideoView.access$500,
 * notifies the view's own prepared listener, then records the video's size. When the video has a
 * size, the surface is fixed to it, and a pending seek or start is applied only if the surface
 * size stored by VideoSurfaceCallback already matches. A video with no size gets its pending seek
 * and start at once.
 */
package com.fennelin.parenting.ui.widget;

import android.media.MediaPlayer;
import android.util.Log;

// 媒体播放器准备监听器
final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    private VideoView videoView;

    VideoPreparedListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        Log.i(videoView.TAG, "onPrepared() -- ");
        videoView.hideLoading();
        VideoView.access$500(videoView);
        if (videoView.onPreparedListener != null) {
            videoView.onPreparedListener.onPrepared(videoView.mediaPlayer);
        }
        videoView.logState();
        // 视频尺寸
        videoView.videoWidth = mediaPlayer.getVideoWidth();
        videoView.videoHeight = mediaPlayer.getVideoHeight();
        // A zero width or height (the player reports 0 when there is no video track) takes the
        // else branch, skipping the size match.
        if (videoView.videoWidth != 0 && videoView.videoHeight != 0) {
            videoView.getHolder().setFixedSize(videoView.videoWidth,
                    videoView.videoHeight);
            // currentState and targetState hold the surface width and height written by
            // surfaceChanged. For example, a 640x360 video on a 640x360 surface proceeds here, but
            // a 1280x720 surface does not.
            if (videoView.currentState == videoView.videoWidth
                    && videoView.targetState == videoView.videoHeight) {
                // 跳转
                if (videoView.seekWhenPrepared != 0) {
                    videoView.mediaPlayer.seekTo(videoView.seekWhenPrepared);
                    VideoView.access$2300(videoView);
                }
                // 开始播放
                if (videoView.startWhenPrepared) {
                    videoView.mediaPlayer.start();
                    VideoView.access$2100(videoView);
                    videoView.logState();
                } else if (!videoView.isPlaying()
                        && (videoView.seekWhenPrepared != 0 || videoView
                        .getCurrentPosition() > 0)) {
                    videoView.logState();
                }
            }
        } else {
            // 跳转
            if (videoView.seekWhenPrepared != 0) {
                videoView.mediaPlayer.seekTo(videoView.seekWhenPrepared);
                VideoView.access$2300(videoView);
            }
            // 开始播放
            if (videoView.startWhenPrepared) {
                videoView.mediaPlayer.start();
                VideoView.access$2100(videoView);
            }
        }
    }
}
