/*
 * A SurfaceView that plays one video URI through a MediaPlayer and exposes it as
 * MediaController.MediaPlayerControl. setVideoURI2 stores the URI and calls openVideo2. Once both
 * a URI and surfaceHolder exist, openVideo2 reuses or creates the player, attaches the listener
 * objects and prepares it asynchronously. VideoSizeListener writes videoWidth and videoHeight
 * back, and the static access methods reset other fields. Until isPrepared is true, start and
 * seekTo only record startWhenPrepared and seekWhenPrepared, and the getters return fallback
 * values. A layout passed to setLoadingView shows a spinning image while a video opens.
 */
package com.fennelin.parenting.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;

import com.fennelin.parenting.R;

import java.io.FileNotFoundException;
import java.io.IOException;

public class VideoView extends SurfaceView implements MediaController.MediaPlayerControl {
	String TAG;
	private Uri videoUri;
	/**
	 * Set by start before preparation. start (once prepared), pause, setVideoURI2 and access$2100
	 * clear it.
	 */
	boolean startWhenPrepared;
	/**
	 * Seek target in milliseconds, recorded by seekTo before preparation. 0 means no pending seek,
	 * as setVideoURI2 and access$2300 reset it.
	 */
	int seekWhenPrepared;
	/**
	 * Stays null until assigned outside the constructors; openVideo2 returns at once while it is
	 * null.
	 */
	SurfaceHolder surfaceHolder;
	MediaPlayer mediaPlayer;
	/**
	 * Reset to 0 on each open. getBufferPercentage returns it only while a player exists.
	 */
	int bufferPercentage;
	/**
	 * Cached duration in milliseconds. -1 means unknown, so getDuration asks the player again.
	 */
	private int duration;
	Context context;
	/**
	 * False from the start of each openVideo2 until access$500 sets it. start, pause, seekTo and
	 * the getters gate their player calls on it.
	 */
	boolean isPrepared;
	/**
	 * Both are 0 until VideoSizeListener stores the player's size. onMeasure uses them as the
	 * preferred dimensions.
	 */
	int videoWidth;
	int videoHeight;
	int currentState;
	int targetState;
	/**
	 * Client callbacks set through the public setters. Of the three, only onErrorListener is
	 * called in this class, by openVideo2 when setup fails.
	 */
	MediaPlayer.OnCompletionListener onCompletionListener;
	MediaPlayer.OnPreparedListener onPreparedListener;
	MediaPlayer.OnErrorListener onErrorListener;
	/** Notified whenever the size of the loaded video becomes known. */
	OnSizeChangedCallback sizeChangedCallback;

	/**
	 * Construct a video view.
	 * 
	 * @param context
	 */
	public VideoView(Context context) {
		super(context);
		TAG = getClass().getSimpleName();
		this.context = context;
		initVideoView();
	}

	/**
	 * Construct an inflated video view.
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public VideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TAG = getClass().getSimpleName();
		surfaceHolder = null;
		mediaPlayer = null;
		this.context = context;
		initVideoView();
	}

	public VideoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.context = context;
		initVideoView();
	}

	// accessors used by the player listeners
	static void access$400(VideoView view) {
		view.mediaPlayer = null;
	}

	static void access$500(VideoView view) {
		view.isPrepared = true;
	}

	static MediaController access$1500() {
		return null;
	}

	static void access$2100(VideoView view) {
		view.startWhenPrepared = false;
	}

	static void access$2300(VideoView view) {
		view.seekWhenPrepared = 0;
	}

	static void access$2600(VideoView view) {
		view.showLoading(false);
	}

	/**
	 * Writes the preparation flag and both pending values to the debug log under TAG.
	 */
	void logState() {
		Log.d(TAG, "prepared=" + isPrepared + " startWhenPrepared=" + startWhenPrepared + " seekWhenPrepared=" + seekWhenPrepared);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize uses the video size only when the spec is UNSPECIFIED. Under AT_MOST or
		// EXACTLY it takes the spec size. For example, a 640×360 video in an exact 1080-wide spec
		// measures 1080 wide.
		int width = getDefaultSize(videoWidth, widthMeasureSpec);
		int height = getDefaultSize(videoHeight, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	/**
	 * Field initializers run before each constructor body, so these listeners and surfaceCallback
	 * already exist when initVideoView registers the callback and openVideo2 attaches them.
	 */
	private MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new VideoSizeListener(
			this);

	private MediaPlayer.OnPreparedListener preparedListener = new VideoPreparedListener(
			this);

	private MediaPlayer.OnCompletionListener completionListener = new VideoCompletionListener(
			this);

	private MediaPlayer.OnErrorListener errorListener = new VideoErrorListener(this);

	private MediaPlayer.OnBufferingUpdateListener bufferingListener = new VideoBufferingListener(
			this);

	private void initVideoView() {
		videoWidth = 0;
		videoHeight = 0;
		SurfaceHolder holder = getHolder();
		holder.addCallback(surfaceCallback);
		// setType is ignored on newer platforms, which pick the surface type automatically.
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		setFocusable(true);
		setFocusableInTouchMode(true);
		// Focus is requested so that key events reach onKeyDown.
		requestFocus();
	}

	private SurfaceHolder.Callback surfaceCallback = new VideoSurfaceCallback(this);

	/**
	 * Sets video path.
	 * 
	 * @param video
	 *            the path of the video.
	 */
	public final void setVideoURI2(String video) {
		// Surrounding whitespace is trimmed, so " /sdcard/a.mp4 " parses as "/sdcard/a.mp4".
		videoUri = Uri.parse(video == null ? video : video.trim());
		// A new URI drops any start or seek still pending from the previous one.
		startWhenPrepared = false;
		seekWhenPrepared = 0;
		Log.i(TAG, "setVideoURI()");
		// Marks the next onDraw to paint the view black before the new video appears.
		shouldClearScreen = true;
		invalidate();
		// If no surface holder is set yet, this returns without opening anything.
		openVideo2();
		requestLayout();
		invalidate();
	}

	public final void release() {
		if (mediaPlayer != null) {
			// Setting the field to null makes the getters fall back to their no-player values, and
			// makes the next openVideo2 build a new player.
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	final void openVideo2() {
		if (videoUri == null || surfaceHolder == null) {
			return;
		}
		Log.i(TAG, "openVideo");
		// ask the music service to pause before the video starts
		Intent intent = new Intent("com.android.music.musicservicecommand");
		intent.putExtra("command", "pause");
		context.sendBroadcast(intent);
		// The loading indicator appears before the player is stopped, reset or created.
		showLoading(true);
		if (mediaPlayer != null) {
			// An existing player is stopped and reset to the idle state so it can accept a new
			// data source.
			mediaPlayer.stop();
			mediaPlayer.reset();
		} else {
			mediaPlayer = new MediaPlayer();
		}

		try {
			mediaPlayer.setOnPreparedListener(preparedListener);
			mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
			// isPrepared and duration are reset so no caller reads the previous video's state
			// while the new one prepares.
			isPrepared = false;
			Log.i(TAG, "openVideo() -- reset duration to -1 in openVideo");
			Log.i(TAG, "openVideo() -- mUri:" + videoUri);
			duration = -1;

			mediaPlayer.setOnCompletionListener(completionListener);
			mediaPlayer.setOnErrorListener(errorListener);
			mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
			bufferPercentage = 0;
			mediaPlayer.setDataSource(context, videoUri);
			mediaPlayer.setDisplay(surfaceHolder);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setScreenOnWhilePlaying(true);
			// prepareAsync returns at once; preparation completes later through preparedListener.
			mediaPlayer.prepareAsync();
			if (getParent() instanceof View) {
				getParent();
			}
		} catch (FileNotFoundException ex) {
			// File, I/O, argument and state failures are all reported to onErrorListener as
			// MEDIA_ERROR_IO before returning. With no listener set, they are only logged.
			Log.w(TAG, "openVideo() -- Unable to open content: " + videoUri, ex);
			if (onErrorListener != null) {
				onErrorListener.onError(mediaPlayer,
						MediaPlayer.MEDIA_ERROR_IO,
						MediaPlayer.MEDIA_ERROR_IO);
			}
			return;
		} catch (IOException ex) {
			Log.e(TAG, "openVideo() -- Unable to open content: " + videoUri, ex);
			if (onErrorListener != null) {
				onErrorListener.onError(mediaPlayer,
						MediaPlayer.MEDIA_ERROR_IO,
						MediaPlayer.MEDIA_ERROR_IO);
			}
			return;
		} catch (IllegalArgumentException ex) {
			Log.e(TAG, "openVideo() -- Unable to open content: " + videoUri, ex);
			if (onErrorListener != null) {
				onErrorListener.onError(mediaPlayer,
						MediaPlayer.MEDIA_ERROR_IO,
						MediaPlayer.MEDIA_ERROR_IO);
			}
			return;
		} catch (IllegalStateException ex) {
			Log.e(TAG, "openVideo() -- Unable to open content: " + videoUri, ex);
			if (onErrorListener != null) {
				onErrorListener.onError(mediaPlayer,
						MediaPlayer.MEDIA_ERROR_IO,
						MediaPlayer.MEDIA_ERROR_IO);
			}
			return;
		} catch (Exception ex) {
			// Any other exception is reported as MEDIA_ERROR_UNSUPPORTED.
			Log.e(TAG, "openVideo() -- Unable to open content: ", ex);
			if (onErrorListener != null) {
				onErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNSUPPORTED,
						MediaPlayer.MEDIA_ERROR_UNSUPPORTED);
			}
		}
	}

	/**
	 * Register a callback to be invoked when the media file is loaded and ready
	 * to go.
	 * 
	 * @param listener
	 *            The callback that will be run
	 */
	public final void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		onPreparedListener = listener;
	}

	/**
	 * Register a callback to be invoked when the end of a media file has been
	 * reached during playback.
	 * 
	 * @param listener
	 *            The callback that will be run
	 */
	public final void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		onCompletionListener = listener;
	}

	/**
	 * Register a callback to be invoked when an error occurs during playback or
	 * setup.
	 * 
	 * @param listener
	 *            The callback that will be run
	 */
	public final void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
		onErrorListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		Log.i(TAG, "onTouchEvent() -- mIsPrepared:" + isPrepared
				+ ";  mMediaPlayer:" + mediaPlayer + ";  mMediaController:"
				+ null);
		// Returning false leaves every touch unhandled by this view.
		return false;
	}

	@Override
	public boolean onTrackballEvent(MotionEvent ev) {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isKeyCodeSupported = keyCode != KeyEvent.KEYCODE_BACK
				&& keyCode != KeyEvent.KEYCODE_VOLUME_UP
				&& keyCode != KeyEvent.KEYCODE_VOLUME_DOWN
				&& keyCode != KeyEvent.KEYCODE_MENU
				&& keyCode != KeyEvent.KEYCODE_CALL
				&& keyCode != KeyEvent.KEYCODE_ENDCALL;
		if (isPrepared && isKeyCodeSupported) {
			// no media controller handles these keys
		}

		// Whatever isKeyCodeSupported holds, the key always goes on to the superclass.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void start() {
		// Before preparation the request is only recorded. For example, start right after
		// setVideoURI2 sets startWhenPrepared to true and nothing plays yet.
		if (mediaPlayer != null && isPrepared) {
			mediaPlayer.start();
			startWhenPrepared = false;
		} else {
			startWhenPrepared = true;
		}
	}

	@Override
	public void pause() {
		if (mediaPlayer != null && isPrepared) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
			}
		}
		// Clearing the flag here also cancels a start requested before preparation.
		startWhenPrepared = false;
	}

	@Override
	public int getDuration() {
		if (mediaPlayer != null && isPrepared) {
			// Only a positive value is cached. For example, a first prepared call reading 125000
			// stores it and later calls return it without asking the player; a reading of 0 is
			// queried again next time.
			if (duration > 0) {
				return duration;
			}

			duration = mediaPlayer.getDuration();
			return duration;
		}
		// Without a prepared player the cache is cleared, so the result is -1.
		duration = -1;
		return duration;

	}

	@Override
	public int getCurrentPosition() {
		if (mediaPlayer != null && isPrepared) {
			return mediaPlayer.getCurrentPosition();
		}
		// 0 is returned until a player is prepared.
		return 0;
	}

	@Override
	public void seekTo(int msec) {
		if (mediaPlayer != null && isPrepared) {
			mediaPlayer.seekTo(msec);
		} else {
			// For example, seekTo(30000) before preparation stores 30000 and leaves the player
			// where it is.
			seekWhenPrepared = msec;
		}
	}

	@Override
	public boolean isPlaying() {
		boolean isPlaying = false;
		if (mediaPlayer != null && isPrepared) {
			isPlaying = mediaPlayer.isPlaying();
		}
		return isPlaying;
	}

	@Override
	public int getBufferPercentage() {
		if (mediaPlayer != null) {
			return bufferPercentage;
		}
		return 0;
	}

	@Override
	public boolean canPause() {
		// canPause, canSeekBackward and canSeekForward all report false to any controller that
		// asks.
		return false;
	}

	@Override
	public boolean canSeekBackward() {
		return false;
	}

	@Override
	public boolean canSeekForward() {
		return false;
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
	}

	private boolean shouldClearScreen = false;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (shouldClearScreen) {
			Log.i(TAG, "onDraw() -- clear screen");
			// Opaque black is drawn once, then the flag is cleared so later frames draw normally.
			canvas.drawColor(0xFF000000);
			shouldClearScreen = false;
		}
	}

	private LinearLayout loadingLayout = null;

	public final void setLoadingView(LinearLayout loadingLayout) {
		this.loadingLayout = loadingLayout;
	}

	private Animation loadingAnimation = null;

	private void showLoading(boolean show) {
		if (loadingLayout != null) {
			// The outer layout becomes visible in both cases; false hides only the progress
			// image's parent.
			loadingLayout.setVisibility(View.VISIBLE);
			ImageView progressView = (ImageView) loadingLayout.findViewById(R.id.image_progress);
			ViewGroup layout = (ViewGroup) progressView.getParent();
			if (show) {
				// The animation is loaded once with a linear interpolator and reused until
				// hideLoading drops it.
				if (loadingAnimation == null) {
					loadingAnimation = AnimationUtils
							.loadAnimation(getContext(), R.anim.loading_image_progress);
					loadingAnimation.setInterpolator(new LinearInterpolator());
				}
				progressView.startAnimation(loadingAnimation);
				layout.setVisibility(View.VISIBLE);
			} else {
				layout.setVisibility(View.GONE);
			}
		}
	}

	public final void hideLoading() {
		if (loadingLayout != null) {
			loadingLayout.setVisibility(View.GONE);
			ImageView progressView = (ImageView) loadingLayout.findViewById(R.id.image_progress);
			progressView.clearAnimation();
			// Dropping the cached animation makes the next showLoading load a fresh one.
			loadingAnimation = null;
		}
	}

	public final int getVideoWidth() {
		return videoWidth;
	}

	public final int getVideoHeight() {
		return this.videoHeight;
	}

	public final void setVideoSize(int width, int height) {
		// Requires existing layout params, which a view has once added to a parent or given
		// params. The values may be pixels or MATCH_PARENT/WRAP_CONTENT.
		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		layoutParams.height = height;
		layoutParams.width = width;
		setLayoutParams(layoutParams);
	}

	@Override
	public int getAudioSessionId() {
		return 0;
	}

	/**
	 * Callback to tell whenever the video size is ready
	 * 
	 */
	public interface OnSizeChangedCallback {
		/**
		 * Called by VideoSizeListener after the new width and height are stored, including when
		 * they are zero.
		 */
		void onVideoSizeReady();
	}

	public final void setSizeChangedCallback(OnSizeChangedCallback sizeCallback) {
		this.sizeChangedCallback = sizeCallback;
	}
}
