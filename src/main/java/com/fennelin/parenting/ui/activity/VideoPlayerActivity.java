/*
 * Plays videos from the static playList, or from a single URL passed in the intent, on a custom
 * VideoView with popup controls over it. onCreate builds the popups: a bottom controller, a top
 * bar, a right-side episode grid and a sound view. It then picks the start source and registers
 * for connectivity changes. The first display of the bars waits until the main queue is idle.
 * Gestures, buttons and the seek bar coordinate through shared flags (isPlaying,
 * isControllerShowing, isFullScreen, playerState, currentIndex) and through handler messages 0 and
 * 1. Track changes go through playNext and playCurrent, and callers must fill playList before
 * start because onDestroy clears it.
 */
package com.fennelin.parenting.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.api.ApiRequests;
import com.fennelin.parenting.data.bean.MusicInfo;
import com.fennelin.parenting.manager.service.download.DownloadFile;
import com.fennelin.parenting.ui.dialog.NetTipsDialog;
import com.fennelin.parenting.ui.widget.SoundView;
import com.fennelin.parenting.ui.widget.VideoView;
import com.fennelin.parenting.utils.CommonUtils;
import com.fennelin.parenting.utils.DownloadUtil;
import com.fennelin.parenting.utils.NetWorkChangeBrodCastReceiver;
import com.fennelin.parenting.utils.NetWorkChangeListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoPlayerActivity extends Activity implements
		android.view.View.OnClickListener, NetWorkChangeListener {

	String logTag = getClass().getSimpleName();

	/**
	 * Playback position in milliseconds, taken in onPause and sought back to in onResume, so
	 * returning to the screen continues where it stopped.
	 */
	private int savedPosition;

	boolean isLoading = false;

	/**
	 * Set after onCreate hands a source to the view, so the following onResume neither seeks nor
	 * starts; PreparedListener starts playback once the source is ready.
	 */
	private boolean skipResume = false;

	/**
	 * Shared static list that start callers fill before launching; currentIndex indexes into it,
	 * and onDestroy empties it.
	 */
	public static List<MusicInfo> playList = new ArrayList<MusicInfo>();

	/**
	 * Static so the inner listener classes and ControllerIdleHandler can read the current display
	 * size; updateScreenSize refreshes it.
	 */
	static int screenWidth;

	static int screenHeight;

	/**
	 * Height of the bottom controller popup, a quarter of the screen height.
	 */
	private static int controllerHeight;

	int currentIndex = 0;

	VideoView videoView = null;

	SeekBar seekBar = null;

	private TextView durationText = null;

	TextView playedText = null;

	private GestureDetector gestureDetector = null;

	AudioManager audioManager = null;

	/**
	 * Height in pixels of the top popup and the top offset of the episode popup.
	 */
	private int topBarHeight = 90;

	private ImageButton prevButton = null;

	private ImageButton playPauseButton = null;

	private ImageButton nextButton = null;

	private View controllerView = null;

	private PopupWindow controllerPopup = null;

	private SoundView soundView = null;

	private PopupWindow soundPopup = null;

	private View episodeView = null;

	private PopupWindow episodePopup = null;

	/**
	 * Only a default; onCreate replaces it with the size_175 dimension.
	 */
	private int episodeWidth = 300;

	private View extraView = null;

	private PopupWindow extraPopup = null;

	private TextView videoNameText = null;

	private LinearLayout imageLayout;
	
	private EpisodeAdapter episodeAdapter;

	private boolean isControllerShowing = false;

	/**
	 * When true, the play/pause toggle, a long press and the button handler start the video;
	 * otherwise they pause it, and each flips the flag. onPrepared and onResume set it false once
	 * playback is running.
	 */
	private boolean isPlaying = false;

	/**
	 * Chooses what a double tap does; onPrepared sets it true after fitting the video.
	 */
	private boolean isFullScreen = false;

	private NetWorkChangeBrodCastReceiver networkReceiver = null;

	/**
	 * Lets netWorkChange skip the first callback after the receiver is registered, so only later
	 * connectivity changes act on playback.
	 */
	private boolean isFirstNetworkCallback = true;

	private GridView episodeGrid;
	
	/**
	 * Its tag holds a Boolean telling whether the episode grid is open; it starts false, and
	 * showController and onClick read it.
	 */
	private ImageButton espidoButton;
	
	private ImageButton downloadButton;

	/**
	 * Message 0 is sent once playback starts in onPrepared, and message 1 is posted by
	 * scheduleHideController and removed by cancelHideController; onDestroy removes both.
	 */
	Handler handler = new VideoProgressHandler(this);

	// 3 resumed, 4 paused, 5 stopped, 6 restarted
	private int playerState = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Window w = getWindow();
		// The fullscreen flag is added before setContentView so the layout is built without the
		// status bar.
		w.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videoplay);

		// Showing a PopupWindow needs its anchor attached to a window, which is not yet true
		// inside onCreate, so the first display of the bars waits for an idle main queue.
		Looper.myQueue().addIdleHandler(new ControllerIdleHandler());

		episodeWidth = (int) getResources().getDimension(R.dimen.size_175);
		controllerView = getLayoutInflater().inflate(R.layout.controler, null);
		controllerPopup = new PopupWindow(controllerView);

		controllerPopup.setAnimationStyle(R.style.PopupAnimationBottom);

		durationText = (TextView) controllerView.findViewById(R.id.duration);
		playedText = (TextView) controllerView.findViewById(R.id.has_played);

		imageLayout = (LinearLayout) findViewById(R.id.image);

		soundView = new SoundView(this);
		soundView.setIndexListener(new VideoVolumeListener(this));
		soundPopup = new PopupWindow(soundView);

		extraView = getLayoutInflater().inflate(R.layout.extral, null);
		extraPopup = new PopupWindow(extraView);
		extraPopup.setAnimationStyle(R.style.PopupAnimationTop);

		videoNameText = (TextView) extraView.findViewById(R.id.video_name);
		ImageButton backButton = (ImageButton) extraView
				.findViewById(R.id.back);
		backButton.setOnClickListener(this);
		
		espidoButton = (ImageButton) extraView
				.findViewById(R.id.btn_espido_video);
		espidoButton.setOnClickListener(this);
		espidoButton.setTag(false);
		
		prevButton = (ImageButton) controllerView.findViewById(R.id.button2);
		playPauseButton = (ImageButton) controllerView.findViewById(R.id.button3);
		nextButton = (ImageButton) controllerView.findViewById(R.id.button4);
		
		downloadButton = (ImageButton) extraView.findViewById(R.id.btn_play_download);

		videoView = (VideoView) findViewById(R.id.vv);
		videoView.setOnErrorListener(new ErrorListener());
		videoView.setLoadingView(imageLayout);

		seekBar = (SeekBar) controllerView.findViewById(R.id.seekbar);
		seekBar.setOnSeekBarChangeListener(new SeekBarListener());
		episodeView = LinearLayout.inflate(this, R.layout.episode, null);
		episodeGrid = (GridView) episodeView.findViewById(R.id.gridview_episode);
		episodePopup = new PopupWindow(episodeView);
		episodeAdapter = new EpisodeAdapter();
		
		episodeGrid.setAdapter(episodeAdapter);
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		// The volume values returned by these two calls are not kept.
		audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

		prevButton.setAlpha(0xBB);
		playPauseButton.setAlpha(0xBB);
		nextButton.setAlpha(0xBB);

		nextButton.setOnClickListener(this);
		playPauseButton.setOnClickListener(this);
		prevButton.setOnClickListener(this);
		downloadButton.setOnClickListener(this);

		// Fills the static screen size before the popups and fit logic use it.
		updateScreenSize();
		gestureDetector = new GestureDetector(new GestureListener());

		videoView.setOnPreparedListener(new PreparedListener());
		videoView.setOnCompletionListener(new CompletionListener());
		videoView.setSizeChangedCallback(new VideoCompletionListener(this));

		Intent intent = getIntent();
		if (intent != null) {
			// Any earlier source is released before a new one is set.
			videoView.release();
			int flag = 0;
			String url = null;
			String videoName = "";
			currentIndex = getIntent().getIntExtra("movie_index", 0);
			// A valid index into playList selects that entry; otherwise the activity falls back to
			// the CHOOSE_URL extra.
			if (playList != null && playList.size() > 0 && currentIndex >= 0
					&& currentIndex < playList.size()) {
				int index = currentIndex;

				if (index < playList.size()) {
					url = playList.get(index).getNetUrl();
					// A downloaded entry plays from its local file only when the path is non-blank
					// and the file exists; otherwise the network URL stays.
					if (playList.get(index).isDownloaded()) {
						String localUrl = playList.get(index).getLocalUrl();
						if (localUrl != null && !"".equals(localUrl.trim())
								&& (new File(localUrl)).exists()) {
							url = localUrl;
						}
					}
				}
				videoName = playList.get(currentIndex).getDisplayName();
			} else {
				url = intent.getStringExtra("CHOOSE_URL");
			}
			// flag becomes 1 for an http or https URL or an existing local path; a blank URL, or a
			// path with no file, leaves it 0 and shows the error dialog.
			if (url != null && !"".equals(url.trim())) {
				if (url != null) {
					if (url.startsWith("http://") || url.startsWith("https://")) {
						flag = 1;
					} else {
						if ((new File(url)).exists()) {
							flag = 1;
						}
					}
				}
			}
			if (flag == 0) {
				showErrorDialog("对不起", "您要播的视频找不到，播放已停止。");
			} else if (url != null && !"".equals(url.trim())) {
				videoView.setVideoURI2(url);
				// skipResume keeps the onResume that follows onCreate from seeking or starting
				// before the source is prepared.
				isLoading = true;
				skipResume = true;
				videoNameText.setText(videoName);
				updateDownloadState(currentIndex,null, true);
			}
		}
		networkReceiver = new NetWorkChangeBrodCastReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// CONNECTIVITY_ACTION reports network changes to netWorkChange through this receiver until
		// onDestroy unregisters it.
		registerReceiver(networkReceiver, intentFilter);
	}

	public boolean onTouchEvent(MotionEvent event) {
		// Taps, double taps and long presses are handled by GestureListener; other events go to
		// the default handling, and the event is always reported as consumed.
		boolean result = gestureDetector.onTouchEvent(event);

		if (!result) {
			event.getAction();
			super.onTouchEvent(event);
		}
		return true;
	}

	public void onConfigurationChanged(Configuration newConfig) {
		// Popup sizes depend on the screen size, so after a rotation a visible controller is
		// hidden and shown again at the new size, and the hide delay restarts.
		updateScreenSize();
		if (isControllerShowing) {
			cancelHideController();

			hideController();
			showController();
			scheduleHideController();
		}

		super.onConfigurationChanged(newConfig);
	}

	protected void onPause() {
		// The position is read before pausing so onResume can seek back to it.
		savedPosition = videoView.getCurrentPosition();
		videoView.pause();
		playPauseButton.setImageResource(R.drawable.play_start);
		playerState = 4;
		super.onPause();
	}

	protected void onResume() {
		playerState = 3;
		// Skips the seek and start only for the first resume after onCreate, then clears the flag
		// so later resumes restore savedPosition.
		if (!skipResume) {
			videoView.seekTo(savedPosition);
			videoView.start();
		} else {
			skipResume = false;
		}

		if (videoView.isPlaying()) {
			isPlaying = false;
			playPauseButton.setImageResource(R.drawable.play_stop);
			scheduleHideController();
		}

		super.onResume();
	}

	protected void onRestart() {
		super.onRestart();
		videoView.start();
		playerState = 6;

	}
	
	protected void onStop() {
		super.onStop();
		videoView.pause();
		
		playerState = 5;
	}

	protected void onDestroy() {
		// extraPopup is shown and hidden with the controller, so it is dismissed together with it.
		if (controllerPopup.isShowing()) {
			controllerPopup.dismiss();
			extraPopup.dismiss();
		}
		if (soundPopup.isShowing()) {
			soundPopup.dismiss();
		}

		if (episodePopup.isShowing()) {
			episodePopup.dismiss();
		}
		
		// Pending messages are removed so the handler does not act on this activity after it is
		// gone.
		handler.removeMessages(0);
		handler.removeMessages(1);

		if (videoView.isPlaying()) {
			videoView.release();
		}

		// The list is static, so it is cleared here; the next start must refill it.
		playList.clear();

		if (networkReceiver != null) {
			unregisterReceiver(networkReceiver);
			networkReceiver = null;
		}
		super.onDestroy();
	}

	private void updateScreenSize() {
		Display d = getWindowManager().getDefaultDisplay();
		screenHeight = d.getHeight();
		screenWidth = d.getWidth();
		// For example, a height of 720 gives a controller height of 180.
		controllerHeight = screenHeight / 4;
	}

	final void hideController() {
		// Dismissing the controller also closes the top bar and the episode grid, and only then is
		// isControllerShowing cleared.
		if (controllerPopup.isShowing()) {
			controllerPopup.dismiss();
			extraPopup.dismiss();
			hideEpisodePopup();
			isControllerShowing = false;
		}

		if (soundPopup.isShowing()) {
			soundPopup.dismiss();
		}

	}
	
	/**
	 * Fits the video into the screen keeping its aspect ratio, as onPrepared does, once the
	 * player reports the video size.
	 */
	final void fitVideoToScreen() {
		int width = screenWidth;
		int height = screenHeight - 25;
		int mVideoWidth = videoView.getVideoWidth();
		int mVideoHeight = videoView.getVideoHeight();
		// When the video size is not yet known, the area is left at screen width by screen height
		// minus 25.
		if (mVideoWidth > 0 && mVideoHeight > 0) {
			// Cross-multiplying compares aspect ratios without division. For a 1280x720 screen,
			// height is 695; a 640x360 video gives 444800 < 460800, so width becomes 695*640/360 =
			// 1235 and the size is 1235x695.
			if (mVideoWidth * height > width * mVideoHeight) {
				height = width * mVideoHeight / mVideoWidth;
			} else if (mVideoWidth * height < width * mVideoHeight) {
				width = height * mVideoWidth / mVideoHeight;
			}
		}
		videoView.setVideoSize(width, height);
	}

	private void hideEpisodePopup() {
		episodePopup.update(0,0,0,0);
		episodePopup.dismiss();
	}

	private void showEpisodePopup() {
		if (episodePopup != null && videoView.isShown()) {
			// The grid sits at the right edge, below the top bar and above the controller. With a
			// screen height of 720, it gets 720 - 90 - 180 = 450 pixels of height.
			episodePopup.setAnimationStyle(R.style.PopupAnimationRight);
			episodePopup.showAtLocation(videoView, Gravity.RIGHT | Gravity.TOP,
					0, 0);
			episodePopup.update(0, topBarHeight, episodeWidth, screenHeight
					- topBarHeight - controllerHeight);
			episodeGrid.requestFocus();
			// Scrolls the grid to the episode that is playing.
			episodeGrid.setSelection(currentIndex);
		}
	}

	final void scheduleHideController() {
		// Each call posts another delayed message 1, so callers that restart the delay call
		// cancelHideController first.
		handler.sendEmptyMessageDelayed(1, 6868);
	}

	private void showController() {
		controllerPopup
				.showAtLocation(videoView, Gravity.BOTTOM, 0, 0);
		// showAtLocation places each popup and update sets its size to the full width at the
		// stored heights.
		controllerPopup.update(0, 0, screenWidth, controllerHeight);

		extraPopup.showAtLocation(videoView, Gravity.TOP, 0, 0);
		extraPopup.update(0, 0, screenWidth, topBarHeight);

		// The tag is parsed from its string form, so only a tag of true reopens the episode grid
		// with the controller.
		if(Boolean.valueOf(String.valueOf(espidoButton.getTag()))){
			showEpisodePopup();
		}
		
		isControllerShowing = true;
	}

	final void cancelHideController() {
		handler.removeMessages(1);
	}

	// Applies a new music stream volume chosen in the sound view.
	void updateVolume(int index) {
		// Flag 0 sets the volume without the system volume UI.
		if (audioManager != null) {
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button2:
			// Each playback button first runs checkWifiAndResume and does nothing more when it
			// returns false.
			if (checkWifiAndResume()) {
				isLoading = false;
				// Stepping below the first entry shows a toast and puts the index back to 0.
				currentIndex--;
				if (currentIndex >= 0) {
					playCurrent();
				} else {
					Toast.makeText(this, "没有上一个视频了。", Toast.LENGTH_SHORT).show();
					currentIndex = 0;
				}
			}
			break;
		case R.id.button3:
			if (checkWifiAndResume()) {
				cancelHideController();
				if (isPlaying) {
					videoView.start();
					playPauseButton.setImageResource(R.drawable.play_stop);
					scheduleHideController();
				} else {
					videoView.pause();
					playPauseButton.setImageResource(R.drawable.play_start);
				}
				// The flag flips after the action, so consecutive taps alternate between start and
				// pause.
				isPlaying = !isPlaying;
			}
			break;
		case R.id.button4:
			if (checkWifiAndResume()) {
				playNext(false);
			}
			break;
		case R.id.back:
			exitPlayer();
			break;
		case R.id.btn_espido_video:
			// The tag holds the grid's current open state; the button background and the popup
			// follow it, and the tag is then inverted.
			boolean showing = Boolean.valueOf(String.valueOf(v.getTag()));
			if (showing) {
				v.setBackgroundResource(R.drawable.btn_select_espide);
				hideEpisodePopup();
			} else {
				v.setBackgroundResource(R.drawable.btn_selected_espide);
				showEpisodePopup();
			}
			v.setTag(!showing);
			break;
		case R.id.btn_play_download:
			// Only an index below the list size reaches the download request; otherwise a toast is
			// shown.
			if(playList!=null&&currentIndex<playList.size()){
				MusicInfo playMusicInfo = playList.get(currentIndex);
				String addreUrl = playMusicInfo.getNetUrl();
				String fromId = playMusicInfo.getFileID();
				String title = playMusicInfo.getDisplayName();
				DownloadUtil.getInstance().downlaod(this, addreUrl, fromId,
				 title, null, 0, 1,DownloadFile.DownloadType.DOWNLOAD_TYPE_MUSIC_APPOINTMENT);	
			}else{
				Toast.makeText(this, "下载出错!", Toast.LENGTH_SHORT).show();
			}
		default:
			break;
		}
	}

	/**
	 * flag is true when called on playback completion: past the last entry the player then closes,
	 * while a button press only shows a toast. The index is clamped back to the last entry.
	 */
	final void playNext(boolean flag) {
		int size = playList.size();
		isLoading = false;
		currentIndex++;
		if (currentIndex < size) {
			playCurrent();
		} else {
			currentIndex = playList.size() - 1;
			if (flag) {
				exitPlayer();
			} else {
				Toast.makeText(this, "没有下一个视频了。", Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void playCurrent() {
		// Refreshes the grid so the highlighted tile follows the new currentIndex.
		episodeAdapter.notifyDataSetChanged();
		updateDownloadState(currentIndex,null, true);
		videoNameText.setText(playList.get(currentIndex).getDisplayName());
		// Plays the network URL of the entry and restarts the delay before message 1.
		videoView.setVideoURI2(playList.get(currentIndex).getNetUrl());
		cancelHideController();
		scheduleHideController();
	}

	final void exitPlayer() {
		finish();
	}

	/**
	 * Callers must fill playList before calling; index becomes the movie_index extra read in
	 * onCreate.
	 */
	public static void start(Context context, int index) {
		if (context != null) {
			Intent intent = new Intent(context, VideoPlayerActivity.class);
			intent.putExtra("movie_index", index);
			context.startActivity(intent);
		}
	}
	
    public final class EpisodeAdapter extends BaseAdapter implements View.OnClickListener{
    	
    	private VideoPlayerActivity activity;
    	
    	public EpisodeAdapter(){
    		activity=VideoPlayerActivity.this;
		}
    	@Override
        public final int getCount() {
            return playList != null? playList.size(): 0;
        }

        @Override
        public final Object getItem(int position) {
            return Integer.valueOf(position);
        }

        @Override
        public final long getItemId(int position) {
            return Integer.valueOf(position);
        }

        @Override
        public final View getView(final int position, View convertView,	ViewGroup parent) {
        	// A new row is inflated for each position and convertView is not reused.
        	View view = LinearLayout.inflate(activity, R.layout.videoepisode,	null);
        	Button videoEspide = (Button) view.findViewById(R.id.btn_videoespide);
        	RelativeLayout reVideo = (RelativeLayout) view.findViewById(R.id.reVideo);
			videoEspide.setText(String.valueOf(playList.get(position).getDisplayName()));
        	ImageView imageDownLoad = (ImageView) view.findViewById(R.id.image_dwonload);
        	// With no download button update, only this tile's downloaded mark is set.
        	updateDownloadState(position,imageDownLoad, false);
        	// The entry at currentIndex gets the selected background.
        	if(activity.currentIndex==position){
        		reVideo.setBackgroundResource(R.drawable.videoespideselected);
        	}else{
        		reVideo.setBackgroundResource(R.drawable.videoespide);
        	}
        	videoEspide.setOnClickListener(this);
        	// The tag holds the row position for onClick.
        	videoEspide.setTag(position);
        	return view;
        }

		@Override
		public final void onClick(View v) {
			if(v instanceof Button&&v.getTag()!=null){
				if(activity.checkWifiAndResume()){
					int position = Integer.valueOf(String.valueOf(v.getTag()));
					// The index is set one below the tapped position because playNext increments
					// it first; tapping position 3 sets 2, and playNext plays entry 3.
					activity.currentIndex = position-1;
					activity.playNext(false);
				}
			}
		}
    }
	
	public final class GestureListener extends GestureDetector.SimpleOnGestureListener {

		private VideoPlayerActivity activity;
		
		public GestureListener(){
			activity = VideoPlayerActivity.this;
		}

		public final boolean onDoubleTap(MotionEvent e) {
			// A true flag fits the video with its aspect ratio and a false flag stretches it to
			// the whole screen; the flag then flips, so double taps alternate.
			if (activity.isFullScreen) {
				// fit the video into the screen keeping its aspect ratio
				int screenWidth = activity.screenWidth;
				int screenHeight = activity.screenHeight - 25;

				int mVideoWidth = activity.videoView.getVideoWidth();
				int mVideoHeight = activity.videoView.getVideoHeight();
				if (mVideoWidth > 0 && mVideoHeight > 0) {
					if (mVideoWidth * screenHeight > screenWidth * mVideoHeight) {
						screenHeight = screenWidth * mVideoHeight / mVideoWidth;
					} else if (mVideoWidth * screenHeight < screenWidth
							* mVideoHeight) {
						screenWidth = screenHeight * mVideoWidth / mVideoHeight;
					}
				}
				activity.videoView.setVideoSize(screenWidth, screenHeight);
			} else {
				int screenWidth = VideoPlayerActivity.screenWidth;
				int screenHeight = VideoPlayerActivity.screenHeight;

				activity.videoView.setVideoSize(screenWidth, screenHeight);
			}
			activity.isFullScreen = !activity.isFullScreen;

			// Showing the controller again re-lays out the popups after the resize.
			if (activity.isControllerShowing) {
				activity.showController();
			}
			return true;
		}

		public final boolean onSingleTapConfirmed(MotionEvent e) {
			// A single tap shows the bars and starts the hide delay, or hides them at once and
			// drops the pending message 1.
			if (!activity.isControllerShowing) {
				activity.showController();
				activity.scheduleHideController();
			} else {
				activity.cancelHideController();
				activity.hideController();
			}
			return true;
		}

		public final void onLongPress(MotionEvent e) {
			// Works like the play/pause button, except that pausing also brings up the controller
			// without starting the hide delay.
			if (activity.isPlaying) {
				activity.videoView.start();
				activity.playPauseButton.setImageResource(R.drawable.play_stop);
				activity.cancelHideController();
				activity.scheduleHideController();
			} else {
				activity.videoView.pause();
				activity.playPauseButton.setImageResource(R.drawable.play_start);
				activity.cancelHideController();
				activity.showController();
			}
			activity.isPlaying = !activity.isPlaying;
		}
	}

	public final class ErrorListener implements MediaPlayer.OnErrorListener {

		private VideoPlayerActivity activity;
		
		public ErrorListener(){
			activity = VideoPlayerActivity.this;
		}
		
		public final boolean onError(MediaPlayer mp, int what, int extra) {
			String errorMessage = "您所播的视频格式不正确，播放已停止。";
			// The source is released and loading is cleared before any message is chosen.
			activity.videoView.release();
			activity.isLoading = false;
			
			// Without a network, the network tips dialog is shown instead of an error message.
			if (!CommonUtils.isHasNetwork(activity)) {
				NetTipsDialog dialog = new NetTipsDialog(activity);
				dialog.show();
				if (activity.videoView != null) {
					activity.videoView.hideLoading();
				}
			} else {
				// what selects the message; for MEDIA_ERROR_UNKNOWN, extra is checked against the
				// same codes. Any code not listed keeps the default message.
				switch (what) {
				case -1004:
					errorMessage = "读取资源文件出错!";
					break;
				case -1007:
					errorMessage = "视频资源格式不正确，无法播放!";
					break;
				case -1010:
					errorMessage = "暂时不支持这种格式的视频资源!";
					break;
				case -110:
					errorMessage = "加载视频资源超时!";
					break;
				case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
					errorMessage = "视频播放器初始化异常!";
					break;
				case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
					errorMessage = "视频资源格式不正确，无法播放!";
					break;
				case MediaPlayer.MEDIA_ERROR_UNKNOWN:
					switch (extra) {
					case -1004:
						errorMessage = "读取资源文件出错!";
						break;
					case -1007:
						errorMessage = "视频资源格式不正确，无法播放!";
						break;
					case -1010:
						errorMessage = "暂时不支持这种格式的视频资源!";
						break;
					case -110:
						errorMessage = "加载视频资源超时!";
						break;
					case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
						errorMessage = "视频播放器初始化异常!";
						break;
					case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
						errorMessage = "视频资源格式不正确，无法播放!";
						break;
					}
				}
				activity.showErrorDialog("对不起", errorMessage);
			}

			return false;
		}
	}

	public final class CompletionListener implements MediaPlayer.OnCompletionListener {

		private VideoPlayerActivity activity;
		
		public CompletionListener(){
			activity = VideoPlayerActivity.this;
		}
		
		public final void onCompletion(MediaPlayer player) {
			// Passing true closes the player after the last entry instead of showing a toast.
			activity.playNext(true);
		}
	}

	public final class PreparedListener implements MediaPlayer.OnPreparedListener {

		private VideoPlayerActivity activity;
		
		public PreparedListener(){
			activity = VideoPlayerActivity.this;
		}
		
		public final void onPrepared(MediaPlayer mediaplayer) {
			int i = 0;
			
			// fit the video into the screen keeping its aspect ratio
			int screenWidth = VideoPlayerActivity.screenWidth;
			// Same aspect-ratio fit as fitVideoToScreen; see its worked example.
			int screenHeight = VideoPlayerActivity.screenHeight - 25;

			int mVideoWidth = activity.videoView.getVideoWidth();
			int mVideoHeight = activity.videoView.getVideoHeight();
			if (mVideoWidth > 0 && mVideoHeight > 0) {
				if (mVideoWidth * screenHeight > screenWidth * mVideoHeight) {
					screenHeight = screenWidth * mVideoHeight / mVideoWidth;
				} else if (mVideoWidth * screenHeight < screenWidth
						* mVideoHeight) {
					screenWidth = screenHeight * mVideoWidth / mVideoHeight;
				}
			}
			activity.videoView.setVideoSize(screenWidth, screenHeight);

			// Marks the fitted size, so the next double tap fits again and the one after it
			// stretches.
			activity.isFullScreen = true;

			if (activity.isControllerShowing) {
				activity.showController();
			}

			// Reports one play using the entry's file ID; this assumes currentIndex is a valid
			// playList index.
			String downloadUrl = playList.get(activity.currentIndex).getFileID();
			ApiRequests.countPlay(activity.getBaseContext(),
					downloadUrl);

			i = activity.videoView.getDuration();

			// The seek bar range is the duration in milliseconds, so seek bar progress is used
			// directly as a seek position.
			activity.seekBar.setMax(i);

			// Splits milliseconds into hours, minutes and seconds: 3725000 ms gives 3725 s, 62
			// min, 1 h, and after the modulo 5 s and 2 min, shown as 01:02:05.
			int j = i / 1000;
			int k = j / 60;
			int l = k / 60;
			j %= 60;
			k %= 60;
			activity.durationText.setText(String.format("%02d:%02d:%02d", new Object[] {
					Integer.valueOf(l), Integer.valueOf(k), Integer.valueOf(j) }));

			activity.videoView.start();
			activity.playPauseButton.setImageResource(R.drawable.play_stop);
			// Set false here because the video has just been started.
			activity.isPlaying = false;
			activity.scheduleHideController();
			activity.handler.sendEmptyMessage(0);
		}
	}

	public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
		
		private VideoPlayerActivity activity;
		
		public SeekBarListener(){
			activity = VideoPlayerActivity.this;
		}

		public final void onStartTrackingTouch(SeekBar seekbar) {
			// The pending message 1 is removed while the user drags.
			activity.handler.removeMessages(1);
		}

		public final void onStopTrackingTouch(SeekBar seekbar) {
			// The 6868 ms delay before message 1 restarts once the drag ends.
			activity.handler.sendEmptyMessageDelayed(1, 6868);
		}

		public final void onProgressChanged(SeekBar seekbar, int progress,
				boolean fromUser) {
			// Only user drags seek, so progress updates made by code do not seek again.
			if (fromUser)
				activity.videoView.seekTo(progress);
		}

	}

	public final class ControllerIdleHandler implements MessageQueue.IdleHandler{
		
		private VideoPlayerActivity activity;
		
		public ControllerIdleHandler(){
			activity = VideoPlayerActivity.this;
		}

		public final boolean queueIdle() {
			// Each bar is shown only when the video view is visible, and uses the stored widths
			// and heights.
			if (activity.controllerPopup != null && activity.videoView.isShown()) {
				activity.controllerPopup.showAtLocation(activity.videoView, Gravity.BOTTOM, 0, 0);
				activity.controllerPopup.update(0, 0, screenWidth, controllerHeight);
			}
			if (activity.extraPopup != null && activity.videoView.isShown()) {
				activity.extraPopup.showAtLocation(activity.videoView, Gravity.TOP, 0, 0);
				activity.extraPopup.update(0, 0, screenWidth, activity.topBarHeight);
			}
			// Returning false removes this idle handler after its first run.
			return false;
		}
	}

	@Override
	public void netWorkChange(boolean available, String type) {
		if (isFirstNetworkCallback) {
			isFirstNetworkCallback = false;
		} else {
			// A regained network goes through the Wi-Fi check; a lost one releases the source if
			// there is still no network.
			if (available) {
				checkWifiAndResume();
			} else {
				if (!CommonUtils.isHasNetwork(this)) {
					videoView.release();
				}
			}
		}
	}

	private boolean checkWifiAndResume() {
		// CommonUtils.isWifi receives an ExitConfirmListener for its prompt. Playback restarts
		// only when this returns true while the activity is resumed (playerState 3); otherwise the
		// source is released.
		boolean result = CommonUtils.isWifi(this,
				new ExitConfirmListener(this));
		if (result && playerState == 3) {
			videoView.start();
		} else {
			videoView.release();
		}
		return result;
	}

	/**
	 * Shows the downloaded mark on the given view and, when doUpdate is set,
	 * the download button, depending on whether the local file exists.
	 */
	private void updateDownloadState(int position ,View view, boolean doUpdate) {
		// With doUpdate, the download button is hidden first and shown again only when the entry
		// has no local file.
		if(doUpdate)
			downloadButton.setVisibility(View.GONE);
		// The mark shows only when the entry is downloaded, has a non-empty local path and that
		// file exists; a missing file hides the mark and offers the download again.
		if (playList.get(position).isDownloaded()
				&& playList.get(position).getLocalUrl() != null
				&& !("".equals(playList.get(position).getLocalUrl()))) {
			if(view!=null)
				view.setVisibility(View.VISIBLE);
			if (playList.get(position).getLocalUrl() != null
					&& (!(new File(playList.get(position).getLocalUrl()))
							.exists())) {
				if(view!=null)
					view.setVisibility(View.GONE);
				if(doUpdate)
					downloadButton.setVisibility(View.VISIBLE);
			}
		} else {
			if(view!=null)
				view.setVisibility(View.GONE);
			if(doUpdate)
				downloadButton.setVisibility(View.VISIBLE);
		}
	}
	
	private void showErrorDialog(String title, String message) {
		// The dialog cannot be cancelled, so it closes only through its button and
		// ErrorDialogClickListener.
		new AlertDialog.Builder(this)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton("知道了",
						new ErrorDialogClickListener(this)).setCancelable(false)
				.show();
	}
}
