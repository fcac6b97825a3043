package com.fennelin.parenting.manager.service.play;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

/**
 * Background service that owns the MediaPlayer. PlayLogicManager binds to it
 * (action com.fennelin.parenting.intent.action.PLAY_SERVICE) and drives the player through the
 * local binder.
 */
public class PlayService extends Service {

	private MediaPlayer player;

	public final class PlayBinder extends Binder {
		public MediaPlayer getPlayer() {
			return player;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Created on the main thread, so the player's callbacks arrive on the main thread.
		player = new MediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new PlayBinder();
	}

	@Override
	public void onDestroy() {
		player.release();
		super.onDestroy();
	}
}
