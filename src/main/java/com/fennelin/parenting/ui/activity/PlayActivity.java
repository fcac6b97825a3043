/*
 * Shows and controls playback of PlayLogicManager's current song: title, cover, progress bar,
 * play, previous, next, play mode and download buttons, a two-page pager holding the lyricView and
 * playerImageLoader fragments, and a popup menu. onCreate wires each control to a small listener
 * class in this package, which calls back into the package-visible fields and methods here. It
 * also registers the activity as a PlayLogicManager observer under logTag until onDestroy removes
 * it. Most player callbacks post Runnables to handler instead of touching views directly. onResume
 * re-reads the current song so the title and cover follow track changes.
 */
package com.fennelin.parenting.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.MusicInfo;
import com.fennelin.parenting.manager.service.play.PlayListener;
import com.fennelin.parenting.ui.adapter.PlayMoreAdapter;
import com.fennelin.parenting.ui.dialog.ShareDialog;
import com.fennelin.parenting.ui.dialog.SleepTimerDialog;
import com.fennelin.parenting.ui.playing.PlayingFragment;
import com.fennelin.parenting.ui.playing.PlaylistFragment;
import com.fennelin.parenting.ui.notification.PlaybackNotifier;
import com.fennelin.parenting.ui.widget.Header;
import com.fennelin.parenting.utils.CommonUtils;
import com.fennelin.parenting.utils.DownloadUtil;
import com.fennelin.parenting.utils.NetWorkChangeListener;
import com.fennelin.parenting.utils.TipsUtil;
import com.fennelin.parenting.utils.play.PlayLogicManager;
import com.viewpagerindicator.UnderlinePageIndicator;

@SuppressWarnings("deprecation")
public class PlayActivity extends FragmentActivity implements
		PlayListener, NetWorkChangeListener {

	/**
	 * The song on screen, read from PlayLogicManager in onCreate and on each refreshMusicInfo; it
	 * can be null, and every reader checks for that.
	 */
	MusicInfo currentMusic = null;

	private Header header;

	private UnderlinePageIndicator pageIndicator; // 分页图标

	/**
	 * Key for the PlayLogicManager observer; the same key removes it in onDestroy.
	 */
	String logTag = "PlayActivity";

	private Animation loadingAnimation;

	private View timeLayout;

	SeekBar seekBar = null;
	// 最大时间
	TextView totalTimeText = null;
	// 开始时间
	TextView currentTimeText = null;
	/** 旋转的封面 **/
	PlayingFragment playerImageLoader = new PlayingFragment();
	/** 歌词 */
	PlaylistFragment lyricView = new PlaylistFragment();

	private ViewPager viewPager;

	private RelativeLayout tagLayout;

	LinearLayout loadingLayout;

	private ImageButton prevButton;

	ImageButton playButton;

	ShareDialog playerControlFragment;

	SleepTimerDialog playListFragment;

	private ImageButton nextButton;

	private ImageButton playTypeButton;

	private ImageButton downloadButton;

	/** 标签按钮 */
	ImageView tagImage;
	
	/**更多按钮点击的背景变换*/
    PopupWindow morePopup = null;
	/**popup的父容器*/
	ImageView dialogFlagImage;
	/**加载中的图片*/
	ImageView loadingImage;

	/**
	 * Bound to the looper of the thread that constructs the activity; player callbacks post their
	 * view updates through it.
	 */
	private Handler handler = new Handler();

	public PlayActivity() {
		new Handler();
	}

	final class PlayPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

		private PlayActivity playActivity = PlayActivity.this;

		public PlayPagerAdapter(android.support.v4.app.FragmentManager fm) {
			super(fm);
		}

		@Override
		public final Fragment getItem(int position) {
			// Position 0 is lyricView and every other position is playerImageLoader, with getCount
			// fixing the pager at two pages.
			switch (position) {
			case 0:
				return playActivity.lyricView;
			default:
				return playActivity.playerImageLoader;
			}
		}

		@Override
		public final int getCount() {
			return 2;
		}

		@Override
		public final CharSequence getPageTitle(int position) {
			return "";
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play);

		// Read before the download button is styled below, since that check needs the song's file
		// ID.
		currentMusic = PlayLogicManager.newInstance().getmCurMusic();

		findViewById(R.id.viewContainer);
		
		dialogFlagImage = (ImageView)findViewById(R.id.imgDialogFlag);
		// 标签布局
		tagLayout = (RelativeLayout) findViewById(R.id.reTag);
		loadingLayout = (LinearLayout) findViewById(R.id.linLoading);
		
		seekBar = (SeekBar) findViewById(R.id.play_progress);
		totalTimeText = (TextView) findViewById(R.id.tvTotalTime);
		currentTimeText = (TextView) findViewById(R.id.tvCurrentTime);
		loadingImage = (ImageView) findViewById(R.id.imgLoading);
		playButton = (ImageButton) findViewById(R.id.play_play);
		downloadButton = (ImageButton) findViewById(R.id.btnDownload);
		playTypeButton = (ImageButton) findViewById(R.id.btnType);
		viewPager = (ViewPager) findViewById(R.id.pager);
		pageIndicator = (UnderlinePageIndicator) findViewById(R.id.indicator);
		tagImage = (ImageView) findViewById(R.id.imgTag);
		viewPager.setAdapter(new PlayPagerAdapter(this.getSupportFragmentManager()));
		pageIndicator.setViewPager(viewPager);
		pageIndicator.setCurrentItem(2);
		timeLayout = findViewById(R.id.reTimeLayout);

		pageIndicator.setOnPageChangeListener(new PlayPagerChangeListener(this));

		playButton.setOnClickListener(new PlayButtonClickListener(this));

		// The play button starts with the stop icon while playing and the play icon otherwise.
		boolean isPlaying = PlayLogicManager.newInstance().getIsPlaying();
		if (isPlaying) {
			playButton
					.setBackgroundResource(R.drawable.btn_music_stop_selector);
		} else {
			playButton
					.setBackgroundResource(R.drawable.btn_music_play_selector);
		}

		nextButton = (ImageButton) findViewById(R.id.play_next);
		nextButton.setOnClickListener(new NextClickListener(this));
		prevButton = (ImageButton) findViewById(R.id.play_prev);
		prevButton.setOnClickListener(new PrevClickListener(this));

		// Paired with deleteObserver under the same logTag in onDestroy.
		PlayLogicManager.newInstance().addObserver(logTag, this);

		// Runs after prevButton and nextButton are found, since it sets both backgrounds.
		refreshNavButtons();

		seekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
		if (currentMusic != null) {

			// Shows the downloaded icon when DownloadUtil already has the file locally; with no
			// current song the button keeps its layout background.
			if (DownloadUtil.getInstance().hasSongInLocal(
					currentMusic.getFileID())) {
				downloadButton
						.setBackgroundResource(R.drawable.btn_music_play_download_ed);
			} else {
				downloadButton
						.setBackgroundResource(R.drawable.btn_music_play_download_selector);
			}

		}
		downloadButton.setOnClickListener(new DownloadClickListener(this));

		if (playTypeButton != null) {
			// The icon follows the manager's play mode, one of 0 to 3 as handled by
			// setPlayTypeBackground.
			int playType = PlayLogicManager.newInstance().getPlayType();
			setPlayTypeBackground(playTypeButton, playType);
		}
		playTypeButton.setOnClickListener(new PlayTypeClickListener(this));

		header = (Header) findViewById(R.id.header);
		header.setTransparentBackground();

		header.setBackIcon(R.drawable.btn_playing_close_selector, new CloseClickListener(this));

		MusicInfo music = PlayLogicManager.newInstance().getmCurMusic();

		header.setRightIcon(R.drawable.btn_play_more_selector,
				new PlayClickListener(this));
		header.titleView.setTextColor(getResources().getColor(R.color.white));
		// Falls back to the no_song string when nothing is current.
		if (music != null) {
			header.setTitle(music.getTitle());
		} else
			
			header.setTitle(getResources().getString(R.string.no_song));

		refreshProgress();
		// The spinner appears only for network data; setLoading hides it otherwise.
		setLoading(true);
		// The Wi-Fi check runs only for network data, when notNetTips returns true.
		if (PlayLogicManager.newInstance().isNetData() && TipsUtil.getInstance().notNetTips(this, null)) {
			CommonUtils.isWifi(this, new PlayStateListener(this));
		}

	}

	@Override
	public void onResume() {
		// Re-reads the song so a track change made while the screen was hidden updates the title
		// and cover.
		super.onResume();
		refreshMusicInfo();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		PlayLogicManager.newInstance().deleteObserver(logTag);
		super.onDestroy();
	}

	/**
	 * Does nothing without a current song; otherwise the seek bar's max is the duration, its
	 * position is the song's stored current time, and the buffer bar is reset to 0.
	 */
	final void refreshProgress() {
		if (currentMusic != null) {
			seekBar.setMax((int) currentMusic.getDuration());

			seekBar.setSecondaryProgress(0);

			String totalTime = CommonUtils.timeFormate((int) currentMusic
					.getDuration());
			totalTimeText.setText(totalTime);

			int curPosition = currentMusic.getCurrentTime();

			String currentTime = CommonUtils.timeFormate(curPosition);
			currentTimeText.setText(currentTime);

			seekBar.setProgress(curPosition);
		}
	}

	/**
	 * The spinner and hidden time row appear only when both loading is requested and the data is
	 * from the network; any other case hides the spinner, stops its animation and shows the times.
	 */
	public final void setLoading(boolean loading) {
		if (PlayLogicManager.newInstance().isNetData() && loading) {
			loadingLayout.setVisibility(View.VISIBLE);
			ImageView loadingImage = this.loadingImage;
			// Loaded once and kept, with a linear interpolator so the spin runs at a steady speed.
			if (loadingAnimation == null) {
				loadingAnimation = AnimationUtils.loadAnimation(this,
						R.anim.loading_image_progress);
				LinearInterpolator lin = new LinearInterpolator();
				loadingAnimation.setInterpolator(lin);
			}
			loadingImage.startAnimation(loadingAnimation);
			timeLayout.setVisibility(View.GONE);
		} else {
			loadingLayout.setVisibility(View.GONE);
			loadingImage.clearAnimation();
			timeLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Resets the play button as if not playing after refreshing song info and nav buttons.
	 */
	void refreshPlayState() {
		refreshMusicInfo();
		refreshNavButtons();
		setPlayingButton(false);
	}

	final void refreshNavButtons() {
		PlayLogicManager.newInstance().getmCurPosition();

		// 左右导航键的状态
		prevButton.setBackgroundResource(R.drawable.btn_music_last_selector);

		if (hasNextTrack())
			nextButton.setBackgroundResource(R.drawable.btn_music_next_selector);
		else
			nextButton.setBackgroundResource(R.drawable.btn_music_next_selector);
	}

	/**
	 * Asks the manager whether the current playlist has a track after the current position,
	 * passing true as the third argument.
	 */
	static boolean hasNextTrack() {
		int curPosition = PlayLogicManager.newInstance().getmCurPosition();
		return PlayLogicManager.newInstance().checkHasNext(PlayLogicManager.newInstance().getCurrentPlayList(), curPosition, true);
	}

	final void setPlayingButton(boolean isPlaying) {
		// true shows the stop icon; false switches to the play icon only for a song without a
		// local path (null or empty), so local songs or no song keep whatever icon was set.
		if (isPlaying) {
			// 显示一个停止的按钮
			this.playButton
					.setBackgroundResource(R.drawable.btn_music_stop_selector);

		} else if (currentMusic != null) {
			String localPath = currentMusic.getLocalUrl();

			if (localPath == null || localPath.equals("")) {
				playButton
						.setBackgroundResource(R.drawable.btn_music_play_selector);
			}
		}
	}

	final void refreshMusicInfo() {
		currentMusic = PlayLogicManager.newInstance().getmCurMusic();
		// Skips the view update when no song is current or header was not yet found.
		if (currentMusic != null && header != null) {
			header.setTitle(currentMusic.getTitle());
			playerImageLoader.loadCover(currentMusic.getImageUrl());
		}
	}

	public static void start(Context context) {
		Intent intent = new Intent(context, PlayActivity.class);
		// SINGLE_TOP reuses an instance already on top of the task instead of stacking another.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	void updateCurrentTimeText(int currentTime) {
		String time = CommonUtils.timeFormate(currentTime);
		currentTimeText.setText(time);
	}

	/**
	 * Also fills in a missing duration: while the seek bar's max is 0, it asks the player, and a
	 * nonzero answer such as 180000 is stored on the current song and becomes the max and total
	 * time text; this path expects the manager to still have a current song.
	 */
	void updateProgress(int progress) {
		if (seekBar != null) {
			seekBar.setProgress(progress);
			String time = CommonUtils.timeFormate(progress);
			currentTimeText.setText(time);
			// 总时长未知时，从播放器取时长补上
			if (seekBar.getMax() == 0) {
				int duration = PlayLogicManager.newInstance().getDuration();
				if (duration != 0) {
					PlayLogicManager.newInstance().getmCurMusic().setDuration(duration);
					seekBar.setMax(duration);
					String totalTime = CommonUtils.timeFormate(duration);
					totalTimeText.setText(totalTime);
				}
			}
		}
	}

	public static void setPlayTypeBackground(ImageButton button, int playType) {
		// Modes 0 to 3 map to the list, single, redom and circle selectors; any other value leaves
		// the background unchanged.
		switch (playType) {
		case 0:
			button.setBackgroundResource(R.drawable.btn_play_list_selector);
			break;
		case 1:
			button.setBackgroundResource(R.drawable.btn_play_single_selector);
			break;
		case 2:
			button.setBackgroundResource(R.drawable.btn_play_redom_selector);
			break;
		case 3:
			button.setBackgroundResource(R.drawable.btn_play_circle_selector);
			break;
		default:
			break;
		}

	}

	/**
	 * When morePopup is null, builds the menu list, shows it as a drop-down under tagLayout and
	 * shows the flag image; otherwise hides the flag image and dismisses the existing popup.
	 */
	public final void showMorePopup() {
		if (morePopup == null) {
			LayoutInflater inflater = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.dialog_play_more, null);
			ListView sortListView = (ListView) layout
					.findViewById(R.id.listview);
			sortListView.setDivider(getResources().getDrawable(R.drawable.icon_play_dialog_more_line));
			sortListView.setAdapter(new PlayMoreAdapter(this));
			sortListView
					.setOnItemClickListener(new PlayMenuItemClickListener(this));

			if (morePopup == null) {
				morePopup = new PopupWindow(layout,
						android.view.ViewGroup.LayoutParams.MATCH_PARENT,
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			}

			morePopup.setFocusable(true); // 设置PopupWindow可获得焦点
			morePopup.setOutsideTouchable(true); // 设置PopupWindow可触摸补充：
			morePopup.setBackgroundDrawable(new BitmapDrawable()); // 必须要给调用这个方法，否则点击popWindow不会响应back键，当然了这样也会让popWindow的尺寸变成充满全屏的
			morePopup.setAnimationStyle(R.style.PopupAnimation2);// 设置动画
			morePopup.showAsDropDown(tagLayout, 0, 0);
			morePopup.update();
			morePopup.setOnDismissListener(new PlayDismissListener(this));
			dialogFlagImage.setVisibility(View.VISIBLE);
		} else {
			dialogFlagImage.setVisibility(View.GONE);
			morePopup.dismiss();
		}
	}

	@Override
	public IBinder asBinder() {
		return null;
	}

	/**
	 * Ignores both arguments; it toasts, restores the play icon, stops the cover rotation, shows
	 * the launcher notification and hides the spinner directly, without posting to handler.
	 */
	@Override
	public void onError(int curPlayType, int errorCode) throws RemoteException {
		Toast.makeText(this.getApplicationContext(), "该歌曲播放出现未知错误", Toast.LENGTH_LONG).show();
		playButton.setBackgroundResource(R.drawable.btn_music_play_selector);// 播放按钮回复
		playerImageLoader.stopCoverRotation();
		PlaybackNotifier.getInstance().showLauncher();
		loadingLayout.setVisibility(View.GONE);
		loadingImage.clearAnimation();
	}

	@Override
	public void onPrepared() throws RemoteException {

	}

	@Override
	public void onStartPlay() throws RemoteException {
		// Posted instead of touching views inside the callback.
		handler.post(new PlayStopRunnable(this));
	}

	@Override
	public void onMusicPause() throws RemoteException {
		this.setLoading(false);
	}

	@Override
	public void onProgressChanged(int currentTime) throws RemoteException {
		// 播放器更新进度条
		if (currentMusic != null) {
			// Stored on the song right away so a later refreshProgress starts from the latest
			// time.
			currentMusic.setCurrentTime(currentTime);
		}

		// The view update is posted with the same time value.
		handler.post(new PlayResumeRunnable(this, currentTime));
	}

	@Override
	public void onCompletion() throws RemoteException {

	}

	@Override
	public void onMusicStop() throws RemoteException {
		this.setLoading(false);
	}

	@Override
	public void onBufferComplete() throws RemoteException {
	}

	@Override
	public void onBufferingUpdate(int percent) throws RemoteException {
	}

	@Override
	public void onStartBuffer() throws RemoteException {
	}

	@Override
	public void onPreparing() throws RemoteException {
		handler.post(new PlayStartRunnable(this));
	}

	@Override
	public void onBuffer() throws RemoteException {

	}
	
	@Override
	public void onCacheUpdate(long size) throws RemoteException {
	}

	@Override
	public void onOnlineMusicBufferingUpdate(int percent)
			throws RemoteException {
		// The buffering percent is handed to the posted Runnable.
		handler.post(new SecondaryProgressResetRunnable(this, percent));

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity; every key returns false and super.onKeyDown is never called.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return  false;
	}

	@Override
	public void netWorkChange(boolean isAvailabe, String netType) {
		// Playback resumes only when the network is available and its type equals "WIFI" ignoring
		// case; losing the network or another type does nothing.
		if (isAvailabe) {
			if (netType.equalsIgnoreCase("WIFI")) {
				PlayLogicManager.newInstance().play();
			}
		}

	}
}
