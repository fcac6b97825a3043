/*
 * A background thread that loads local audio or video entries, or counts them, and hands the
 * result to a listener. getInstance interrupts any earlier instance and returns a new unstarted
 * one, which the caller must start. The type constant picks which list or count run reports, and
 * run does nothing without a listener. Counts treat a null list as zero.
 */
package com.fennelin.parenting.utils.play;

import android.content.Context;

import com.fennelin.parenting.data.bean.MusicInfo;

import java.util.List;

public class LoadLocalFile extends Thread {

	private Context mContext;
	private LocalFileLoadListener mListener;

	public final static int TYPE_LOAD_MUSIC = 0;
	public final static int TYPE_LOAD_VIDEO = 1;
	public final static int TYPE_LOAD_MUSIC_SIZE = 2;
	public final static int TYPE_LOAD_VIDEO_SIZE = 3;
	public final static int TYPE_LOAD_ALL_SIZE = 4;
	private int mType = TYPE_LOAD_MUSIC;

	private static LoadLocalFile localFile = null;

	private LoadLocalFile(Context context, LocalFileLoadListener listener,
			int type) {
		super();
		mListener = listener;
		this.mContext = context;
		this.mType = type;

	}

	/**
	 * interrupt only sets the earlier thread's flag; run never checks it, so a load already
	 * running still finishes and calls its listener.
	 */
	public static synchronized LoadLocalFile getInstance(Context context,
			LocalFileLoadListener listener, int type) {

		if (localFile != null) {
			localFile.interrupt();
		}
		localFile = new LoadLocalFile(context, listener, type);

		return localFile;

	}

	public interface LocalFileLoadListener {

		public void loadSuccess(List<?> localList);

		public void loadSuccess(int size);

	}

	/**
	 * Only the music and video types map to a provider; the size types and any other value return
	 * null.
	 */
	public AbstructProvider getAbstructProvider() {
		
		AbstructProvider provider = null;
		
		switch (mType) {
		
		case TYPE_LOAD_MUSIC:
			provider = new AudioProvider(mContext);
			break;
			
		case TYPE_LOAD_VIDEO:
			provider = new VideoProvider(mContext);
			break;
		
		default:
			break;
		}
		
		return provider;
	}
	
	private List<MusicInfo> loadMusic() {
		AbstructProvider provider = new AudioProvider(mContext);
		// The unchecked cast relies on the provider's list holding MusicInfo; the list may be
		// null.
		List<MusicInfo> list = (List<MusicInfo>) provider.getList();
		return list;
	}

	private List<MusicInfo> loadVideo() {
		AbstructProvider provider = new VideoProvider(mContext);
		List<MusicInfo> list = (List<MusicInfo>) provider.getList();
		return list;
	}

	private int getLocalMusicSize() {
		List<MusicInfo> list = loadMusic();
		int size = 0;
		if (list != null) {
			size = list.size();
		}

		return size;
	}

	private int getLocalVideoSize() {
		List<MusicInfo> list = loadVideo();
		int size = 0;
		if (list != null) {
			size = list.size();
		}

		return size;
	}

	@Override
	public void run() {

		if (mListener != null) {

			// List types may pass a null list to the listener; a type matching no case reports
			// nothing.
			switch (mType) {
			case TYPE_LOAD_VIDEO:
				List<MusicInfo> listVideo = loadVideo();
				mListener.loadSuccess(listVideo);
				break;
			case TYPE_LOAD_MUSIC_SIZE:
				int Size = getLocalMusicSize();
				mListener.loadSuccess(Size);
				break;
			case TYPE_LOAD_MUSIC:
				List<MusicInfo> listMusic = loadMusic();
				mListener.loadSuccess(listMusic);
				break;
			case TYPE_LOAD_VIDEO_SIZE:
				int s1 = getLocalVideoSize();
				mListener.loadSuccess(s1);
				break;
			case TYPE_LOAD_ALL_SIZE:
				int s2 = getLocalMusicSize();
				int s3 = getLocalVideoSize();
				// Runs two separate queries and adds them, e.g. 12 songs and 3 videos report 15.
				mListener.loadSuccess((s2 + s3));
				break;
			}

		}

	}

}
