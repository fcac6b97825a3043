package com.fennelin.parenting.utils.play;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.fennelin.parenting.Fennelin;
import com.fennelin.parenting.data.bean.MusicInfo;
import com.fennelin.parenting.data.bean.OlSongVO;
import com.fennelin.parenting.data.preferences.AppPreferences;
import com.fennelin.parenting.manager.service.play.PlayListener;
import com.fennelin.parenting.manager.service.play.PlayService;
import com.fennelin.parenting.ui.notification.PlaybackNotifier;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The app's player: the current play list, position and play type, and the observers. It plays
 * through the MediaPlayer of the bound PlayService. Observers are called on the main thread.
 * Play types: 0 list (stops after the last track), 1 single (repeats the track), 2 random,
 * 3 circle (the list over and over).
 */
public class PlayLogicManager implements MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnInfoListener {

	private static final int EVENT_PREPARING = 0, EVENT_PREPARED = 1, EVENT_START = 2,
			EVENT_PAUSE = 3, EVENT_STOP = 4, EVENT_COMPLETION = 5, EVENT_PROGRESS = 6,
			EVENT_BUFFERING = 7, EVENT_START_BUFFER = 8, EVENT_BUFFER_COMPLETE = 9,
			EVENT_ERROR = 10;

	private static PlayLogicManager instance = new PlayLogicManager();

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final Map<String, PlayListener> observers = new LinkedHashMap<String, PlayListener>();
	private final Random random = new Random();

	private MediaPlayer player;
	private List<MusicInfo> playList;
	private int position;
	private MusicInfo curMusic;
	private int playType = 0;
	private int categoryId;
	private boolean playing;
	private boolean prepared;
	private boolean preparing;
	private boolean playWhenPrepared;
	private boolean dragingSeekBar;

	private final ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			if (binder instanceof PlayService.PlayBinder) {
				player = ((PlayService.PlayBinder) binder).getPlayer();
				player.setOnPreparedListener(PlayLogicManager.this);
				player.setOnCompletionListener(PlayLogicManager.this);
				player.setOnErrorListener(PlayLogicManager.this);
				player.setOnBufferingUpdateListener(PlayLogicManager.this);
				player.setOnInfoListener(PlayLogicManager.this);
				// play() asked before the service was there
				if (playWhenPrepared && curMusic != null) {
					playAt(position);
				}
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			player = null;
			prepared = preparing = false;
			setPlaying(false);
		}
	};

	private final Runnable progressTask = new Runnable() {
		@Override
		public void run() {
			if (playing && player != null) {
				if (!dragingSeekBar) {
					notifyObservers(EVENT_PROGRESS, player.getCurrentPosition(), 0);
				}
				mainHandler.postDelayed(this, 1000);
			}
		}
	};

	private PlayLogicManager() {
	}

	public static PlayLogicManager newInstance() {
		return instance;
	}

	/** Binds the play service; the player is usable once it is connected. */
	public void bindService() {
		Context context = Fennelin.getInstance();
		Intent intent = new Intent("com.fennelin.parenting.intent.action.PLAY_SERVICE");
		intent.setPackage(context.getPackageName());
		context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
	}

	public synchronized void addObserver(String key, PlayListener listener) {
		observers.put(key, listener);
	}

	public synchronized void deleteObserver(String key) {
		observers.remove(key);
	}

	public MusicInfo getmCurMusic() {
		return curMusic;
	}

	public int getmCurPosition() {
		return position;
	}

	public List<MusicInfo> getCurrentPlayList() {
		return playList;
	}

	public boolean getIsPlaying() {
		return playing;
	}

	/** Duration of the prepared track in ms, 0 when unknown. */
	public int getDuration() {
		return prepared && player != null ? Math.max(player.getDuration(), 0) : 0;
	}

	public int getPlayType() {
		return playType;
	}

	public void setPlayType(int playType) {
		this.playType = playType;
	}

	public void setCurrentPlayCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	/** True when the current track is streamed rather than read from a local file. */
	public boolean isNetData() {
		return curMusic != null && getLocalFile(curMusic) == null;
	}

	/** Whether a track follows pos; with the play type honoured, random and circle always go on. */
	public boolean checkHasNext(List<MusicInfo> list, int pos, boolean withPlayType) {
		if (list == null || list.isEmpty()) {
			return false;
		}
		return pos + 1 < list.size() || (withPlayType && (playType == 2 || playType == 3));
	}

	public void setLoaclMusicInfo(List<MusicInfo> list, int pos) {
		setList(list, pos);
	}

	public void setOnlineMusicInfo2(List<MusicInfo> list, int pos) {
		setList(list, pos);
	}

	public void setOnlineMusicInfo(List<OlSongVO> songs, int pos) {
		List<MusicInfo> list = new ArrayList<MusicInfo>();
		for (OlSongVO song : songs) {
			MusicInfo music = new MusicInfo();
			music.setTitle(song.getSong());
			music.setNetUrl(song.getLowPrtUrl());
			music.setFileID(song.getLowId());
			music.setImageUrl(song.getImgUrl());
			music.setTypeMedia(2);
			list.add(music);
		}
		setList(list, pos);
	}

	/** Sets the list, remembers the query and row id it came from, and plays. */
	public void setMusicInfoAndPlay(List<MusicInfo> list, int pos, String sql, String id) {
		setList(list, pos);
		AppPreferences.getInstance().setCurrentMusicListSql(sql);
		AppPreferences.getInstance().setId(id);
		play();
	}

	public void setPositionAndPlay(int pos) {
		playAt(pos);
	}

	/** Starts or resumes the current track. */
	public void play() {
		if (curMusic == null) {
			return;
		}
		if (prepared && player != null) {
			if (!playing) {
				player.start();
				onStarted();
			}
		} else if (!preparing) {
			playAt(position);
		} else {
			playWhenPrepared = true;
		}
	}

	public void pause() {
		playWhenPrepared = false;
		if (playing && player != null) {
			player.pause();
			setPlaying(false);
			notifyObservers(EVENT_PAUSE, 0, 0);
		}
	}

	/** May be called from any thread; the work is done on the main thread. */
	public void stop() {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					stop();
				}
			});
			return;
		}
		playWhenPrepared = false;
		if (player != null && (prepared || preparing)) {
			player.reset();
		}
		prepared = preparing = false;
		setPlaying(false);
		notifyObservers(EVENT_STOP, 0, 0);
	}

	public void seekTo(int ms) {
		if (prepared && player != null) {
			player.seekTo(ms);
		}
	}

	public void setDragingSeekBar(boolean draging) {
		this.dragingSeekBar = draging;
	}

	/** Goes to the next track as the play type says; false when there is none. */
	public boolean next(boolean byUser) throws IOException {
		int index = nextIndex(byUser);
		if (index < 0) {
			return false;
		}
		playAt(index);
		return true;
	}

	public boolean prev() throws IOException {
		if (playList == null || playList.isEmpty()) {
			return false;
		}
		int size = playList.size();
		int index;
		if (playType == 2) {
			index = random.nextInt(size);
		} else if (playType == 3) {
			index = (position - 1 + size) % size;
		} else if (position > 0) {
			index = position - 1;
		} else {
			return false;
		}
		playAt(index);
		return true;
	}

	private int nextIndex(boolean byUser) {
		if (playList == null || playList.isEmpty()) {
			return -1;
		}
		int size = playList.size();
		switch (playType) {
		case 1:
			if (!byUser) {
				return position;
			}
			// a user's "next" in single mode moves on like the list mode
		case 0:
			return position + 1 < size ? position + 1 : -1;
		case 2:
			return random.nextInt(size);
		default:
			return (position + 1) % size;
		}
	}

	private void setList(List<MusicInfo> list, int pos) {
		playList = list;
		position = pos;
		curMusic = list != null && pos >= 0 && pos < list.size() ? list.get(pos) : null;
		// the next play() loads the new track
		prepared = preparing = false;
	}

	private void playAt(int index) {
		if (playList == null || index < 0 || index >= playList.size()) {
			return;
		}
		position = index;
		curMusic = playList.get(index);
		playWhenPrepared = true;
		prepared = false;
		setPlaying(false);
		if (player == null) {
			// waits for the service connection
			return;
		}
		preparing = true;
		notifyObservers(EVENT_PREPARING, 0, 0);
		Fennelin.getInstance().sendBroadcast(new Intent("android.online.music.recevice"));
		File local = getLocalFile(curMusic);
		try {
			player.reset();
			player.setDataSource(local != null ? local.getPath() : curMusic.getNetUrl());
			player.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
			preparing = false;
			notifyObservers(EVENT_ERROR, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	private static File getLocalFile(MusicInfo music) {
		String localUrl = music.getLocalUrl();
		if (music.isDownloaded() && localUrl != null && new File(localUrl).exists()) {
			return new File(localUrl);
		}
		return null;
	}

	private void setPlaying(boolean playing) {
		this.playing = playing;
		Fennelin app = Fennelin.getInstance();
		if (app != null) {
			app.setPlaying(playing);
		}
	}

	private void onStarted() {
		setPlaying(true);
		notifyObservers(EVENT_START, 0, 0);
		PlaybackNotifier.getInstance().showPlaying(curMusic.getTitle());
		mainHandler.removeCallbacks(progressTask);
		mainHandler.post(progressTask);
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		preparing = false;
		prepared = true;
		notifyObservers(EVENT_PREPARED, 0, 0);
		if (playWhenPrepared) {
			mp.start();
			onStarted();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		setPlaying(false);
		notifyObservers(EVENT_COMPLETION, 0, 0);
		int index = nextIndex(false);
		if (index >= 0) {
			playAt(index);
		} else {
			notifyObservers(EVENT_STOP, 0, 0);
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		prepared = preparing = false;
		setPlaying(false);
		notifyObservers(EVENT_ERROR, what, extra);
		return true;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		notifyObservers(EVENT_BUFFERING, percent, 0);
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
			notifyObservers(EVENT_START_BUFFER, 0, 0);
		} else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
			notifyObservers(EVENT_BUFFER_COMPLETE, 0, 0);
		}
		return false;
	}

	private void notifyObservers(final int event, final int arg1, final int arg2) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					notifyObservers(event, arg1, arg2);
				}
			});
			return;
		}
		List<PlayListener> listeners;
		synchronized (this) {
			listeners = new ArrayList<PlayListener>(observers.values());
		}
		for (PlayListener listener : listeners) {
			try {
				switch (event) {
				case EVENT_PREPARING:
					listener.onPreparing();
					break;
				case EVENT_PREPARED:
					listener.onPrepared();
					break;
				case EVENT_START:
					listener.onStartPlay();
					break;
				case EVENT_PAUSE:
					listener.onMusicPause();
					break;
				case EVENT_STOP:
					listener.onMusicStop();
					break;
				case EVENT_COMPLETION:
					listener.onCompletion();
					break;
				case EVENT_PROGRESS:
					listener.onProgressChanged(arg1);
					break;
				case EVENT_BUFFERING:
					listener.onBufferingUpdate(arg1);
					if (isNetData()) {
						listener.onOnlineMusicBufferingUpdate(arg1);
					}
					break;
				case EVENT_START_BUFFER:
					listener.onStartBuffer();
					break;
				case EVENT_BUFFER_COMPLETE:
					listener.onBufferComplete();
					break;
				case EVENT_ERROR:
					listener.onError(arg1, arg2);
					break;
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
}
