package com.fennelin.parenting.data;

import com.fennelin.parenting.data.preferences.AppPreferences;

/**
 * The remembered play list: the query and row id that PlayLogicManager.setMusicInfoAndPlay
 * stores in AppPreferences.
 */
public class HistoryFileManager {

	/** Forgets the remembered play list. */
	public static void clearHistoryFileList() {
		AppPreferences.getInstance().setCurrentMusicListSql(null);
		AppPreferences.getInstance().setId(null);
	}
}
