package com.fennelin.parenting.data.database.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 下载记录（DOWNLOADFILE_TABLE）与本地音乐（LOCALMUSIC_TABLE）所在的数据库。
 * One helper per application context is kept, so the DAOs built for every call share a connection.
 */
public class DownloadDBHelper extends SQLiteOpenHelper {

	public static final String TABLE_DOWNLOADFILE = "DOWNLOADFILE_TABLE";
	public static final String TABLE_LOCALMUSIC = "LOCALMUSIC_TABLE";
	private static final String DATABASE_NAME = "DOWNLOAD_DB.db";
	private static final int DATABASE_VERSION = 1;

	private static DownloadDBHelper sHelper;
	private static Context sContext;

	public static synchronized DownloadDBHelper getInstance(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (sHelper == null || sContext != app) {
			sHelper = new DownloadDBHelper(app);
			sContext = app;
		}
		return sHelper;
	}

	private DownloadDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_DOWNLOADFILE + "("
				+ "_id TEXT PRIMARY KEY, _fileID TEXT, _url TEXT, _savePath TEXT, _songName TEXT,"
				+ " _album TEXT, _duration INTEGER, _fileTotalSize INTEGER, _fileCurrentSize INTEGER,"
				+ " _state TEXT, _fileType TEXT, _typeMedia INTEGER, _createTime INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_LOCALMUSIC + "("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, _fileID TEXT, _title TEXT, _album TEXT,"
				+ " _artist TEXT, _displayName TEXT, _mimeType TEXT, _netUrl TEXT, _localUrl TEXT,"
				+ " _imageUrl TEXT, _typeMedia INTEGER, _duration INTEGER, _size INTEGER, _addedDate INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}
}
