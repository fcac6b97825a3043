/*
 * Handles player errors for the video view. It logs both error codes and the view state, then
 * offers the error to the view's own error listener. The method returns true on every path, so the
 * framework treats each error as handled and does not go on to fire the completion callback.
 */
package com.fennelin.parenting.ui.widget;

import android.media.MediaPlayer;
import android.util.Log;

// 媒体播放器错误监听器
final class VideoErrorListener implements MediaPlayer.OnErrorListener {

    private VideoView videoView;

    VideoErrorListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
        Log.e(videoView.TAG, "onError() -- : framework_err:" + framework_err
                + ";  impl_err:" + impl_err);
        videoView.logState();

        // 操作错误事件处理
        if (videoView.onErrorListener != null) {
            // If the outer listener returns false, the code falls through and still returns true
            // below.
            if (videoView.onErrorListener.onError(videoView.mediaPlayer,
                    framework_err, impl_err)) {
                return true;
            }
        }

        if (videoView.getWindowToken() != null) {
            videoView.context.getResources();
        }
        return true;
    }
}
