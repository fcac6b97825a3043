package com.fennelin.parenting.manager.service.play;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Player events, delivered by PlayLogicManager on the main thread to every registered observer.
 */
public interface PlayListener extends IInterface {

	void onError(int what, int extra) throws RemoteException;

	/** A new track is being loaded. */
	void onPreparing() throws RemoteException;

	void onPrepared() throws RemoteException;

	void onStartBuffer() throws RemoteException;

	void onBufferingUpdate(int percent) throws RemoteException;

	void onStartPlay() throws RemoteException;

	void onMusicPause() throws RemoteException;

	/** About once a second while playing; position in ms. */
	void onProgressChanged(int position) throws RemoteException;

	void onCompletion() throws RemoteException;

	void onMusicStop() throws RemoteException;

	void onBufferComplete() throws RemoteException;

	void onBuffer() throws RemoteException;

	void onCacheUpdate(long size) throws RemoteException;

	void onOnlineMusicBufferingUpdate(int percent) throws RemoteException;
}
