package com.fennelin.parenting.data.database.bll;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fennelin.parenting.Fennelin;
import com.fennelin.parenting.data.bean.MusicInfo;
import com.fennelin.parenting.data.database.dao.DownloadDBHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 已下载（本地）音乐，存于 LOCALMUSIC_TABLE。下载完成时写入一行。
 * Like LocalDownManager, every method catches all exceptions: queries then return an empty list and
 * updates return false.
 */
public class LocalMusicManager {

	private static LocalMusicManager instance = new LocalMusicManager();

	private LocalMusicManager() {
	}

	public static LocalMusicManager getInstence() {
		return instance;
	}

	private SQLiteDatabase db() {
		return DownloadDBHelper.getInstance(Fennelin.getInstance()).getWritableDatabase();
	}

	public List<MusicInfo> getAllMusic() {
		return query(SqlString.getSqlForSelectAllMusicOrderByAddedDate(), null);
	}

	public List<MusicInfo> getMusicListByFileID(String fileId) {
		return query(SqlString.SELECT_MUSIC_BY_FILEID, new String[] { fileId });
	}

	/**
	 * @param mediatype 1 视频, 2 音频
	 */
	public List<MusicInfo> getMusicListByType(int mediatype) {
		return query(SqlString.SELECT_MUSIC_BY_TYPE, new String[] { String.valueOf(mediatype) });
	}

	public boolean deleteMusicByFileId(String fileId) {
		try {
			return db().delete(DownloadDBHelper.TABLE_LOCALMUSIC, "_fileID=?", new String[] { fileId }) > 0;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public boolean existMusicByFileId(String fileId) {
		try {
			Cursor cursor = db().rawQuery(SqlString.COUNT_MUSIC_BY_FILEID, new String[] { fileId });
			try {
				return cursor.moveToFirst() && cursor.getInt(0) > 0;
			} finally {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 添加一首本地音乐
	 */
	public boolean addMusic(MusicInfo music) {
		try {
			ContentValues values = new ContentValues();
			values.put("_fileID", music.getFileID());
			values.put("_title", music.getTitle());
			values.put("_album", music.getAlbum());
			values.put("_artist", music.getArtist());
			values.put("_displayName", music.getDisplayName());
			values.put("_mimeType", music.getMimeType());
			values.put("_netUrl", music.getNetUrl());
			values.put("_localUrl", music.getLocalUrl());
			values.put("_imageUrl", music.getImageUrl());
			values.put("_typeMedia", music.getTypeMedia());
			values.put("_duration", music.getDuration());
			values.put("_size", music.getSize());
			values.put("_addedDate", System.currentTimeMillis());
			return db().insert(DownloadDBHelper.TABLE_LOCALMUSIC, null, values) != -1;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	private List<MusicInfo> query(String sql, String[] args) {
		List<MusicInfo> list = new ArrayList<MusicInfo>();
		try {
			Cursor cursor = db().rawQuery(sql, args);
			try {
				while (cursor.moveToNext()) {
					MusicInfo music = new MusicInfo();
					music.setId(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
					music.setFileID(cursor.getString(cursor.getColumnIndexOrThrow("_fileID")));
					music.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("_title")));
					music.setAlbum(cursor.getString(cursor.getColumnIndexOrThrow("_album")));
					music.setArtist(cursor.getString(cursor.getColumnIndexOrThrow("_artist")));
					music.setDisplayName(cursor.getString(cursor.getColumnIndexOrThrow("_displayName")));
					music.setMimeType(cursor.getString(cursor.getColumnIndexOrThrow("_mimeType")));
					music.setNetUrl(cursor.getString(cursor.getColumnIndexOrThrow("_netUrl")));
					music.setLocalUrl(cursor.getString(cursor.getColumnIndexOrThrow("_localUrl")));
					music.setImageUrl(cursor.getString(cursor.getColumnIndexOrThrow("_imageUrl")));
					music.setTypeMedia(cursor.getInt(cursor.getColumnIndexOrThrow("_typeMedia")));
					music.setDuration(cursor.getLong(cursor.getColumnIndexOrThrow("_duration")));
					music.setSize(cursor.getInt(cursor.getColumnIndexOrThrow("_size")));
					music.setDownloaded(true);
					list.add(music);
				}
			} finally {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}
