package com.fennelin.parenting.data.database.bll;

/**
 * 本地音乐表（LOCALMUSIC_TABLE）的 SQL
 */
public class SqlString {

	/** 全部本地音乐，最近加入的在前 */
	public static String getSqlForSelectAllMusicOrderByAddedDate() {
		return "SELECT * FROM LOCALMUSIC_TABLE ORDER BY _addedDate DESC";
	}

	static final String SELECT_MUSIC_BY_FILEID = "SELECT * FROM LOCALMUSIC_TABLE WHERE _fileID = ? ORDER BY _addedDate DESC";

	static final String SELECT_MUSIC_BY_TYPE = "SELECT * FROM LOCALMUSIC_TABLE WHERE _typeMedia = ? ORDER BY _addedDate DESC";

	static final String COUNT_MUSIC_BY_FILEID = "SELECT COUNT(*) FROM LOCALMUSIC_TABLE WHERE _fileID = ?";
}
