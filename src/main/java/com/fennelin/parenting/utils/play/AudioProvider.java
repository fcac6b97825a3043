/*
 * Queries the device's external audio media store for rows whose MIME type is audio/mpeg and turns
 * each row into a MusicInfo marked as a downloaded local file, with the file path as both local
 * and net URL. getList returns null when the context or the returned cursor is null, and an empty
 * list when no row matches. deleteSource removes the media-store rows whose data path equals the
 * given path.
 */
package com.fennelin.parenting.utils.play;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio;

import com.fennelin.parenting.data.bean.MusicInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 音频文件提供者，从媒体库获取音频文件信息
 *	
 */
public class AudioProvider implements AbstructProvider{

	private String tag = getClass().getSimpleName();
	private Context context;

	public AudioProvider(Context context) {
		this.context = context;
	}
	
	@Override
	public List<?> getList() {
		List<MusicInfo> musics = null;
		if (null != context) {
			String select = MediaStore.Audio.Media.MIME_TYPE + "=?";
			String[] selectionArgs = new String[]{"audio/mpeg"};
			// A null projection asks for every column, and each getColumnIndexOrThrow below throws
			// IllegalArgumentException if its column is absent.
			Cursor cursor = context.getContentResolver().query(Audio.Media.EXTERNAL_CONTENT_URI, null, select, selectionArgs, null);
			if (null != cursor) {
				musics = new ArrayList<MusicInfo>();
				while (cursor.moveToNext()) {
					int id = cursor.getInt(cursor.getColumnIndexOrThrow(Audio.Media._ID));
					String title = cursor.getString(cursor.getColumnIndexOrThrow(Audio.Media.TITLE));
					String album = cursor.getString(cursor.getColumnIndexOrThrow(Audio.Media.ALBUM));
					String artist = cursor.getString(cursor.getColumnIndexOrThrow(Audio.Media.ARTIST));
					String path = cursor.getString(cursor.getColumnIndexOrThrow(Audio.Media.DATA));
					String displayName = cursor.getString(cursor.getColumnIndexOrThrow(Audio.Media.DISPLAY_NAME));
					String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(Audio.Media.MIME_TYPE));
					long duration = cursor.getInt(cursor.getColumnIndexOrThrow(Audio.Media.DURATION));
					long size = cursor.getLong(cursor.getColumnIndexOrThrow(Audio.Media.SIZE));

					/**保存一首音乐的信息*/
					MusicInfo music = new MusicInfo();
					
					music.setTitle(title);
					
					music.setAlbum(album);
					
					// The MIME type is set to the fixed ".mp3" rather than the queried value,
					// which the selection already limits to audio/mpeg.
					music.setMimeType(".mp3");
					
					music.setArtist(artist);
					
					music.setTypeMedia(2);
					
					music.setLocalUrl(path);
					
					music.setNetUrl(path);
					
					music.setDownloaded(true);;
					
					music.setDisplayName(displayName);
					
					music.setDuration(duration);
					
					music.setSize((int) size);
					
					// A new random id is made on every call, so the same track gets a different
					// file id each time getList runs.
					music.setFileID(UUID.randomUUID().toString());
					
					musics.add(music);
				}
				cursor.close();
			}
		}
			
		return musics;
	}

	@Override
	public boolean deleteSource(String url) {
		String selection = Audio.Media.DATA + "=?";
		String[] selectionArgs = new String[]{url};
		// Unlike getList, this uses context without a null check, so it must be non-null; the
		// result is true when at least one row was removed.
		int delete = context.getContentResolver().delete(Audio.Media.EXTERNAL_CONTENT_URI, selection, selectionArgs);
		return delete > 0;
	}

}
