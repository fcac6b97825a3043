/*
 * Singleton facade over PrefsHelper's static storage for the current music-list SQL, an id and a
 * saved SQL string. It also holds two session fields that live only in static memory and are never
 * written to preferences.
 */
package com.fennelin.parenting.data.preferences;

public final class AppPreferences {

	/**
	 * Names the preferences file that PrefsHelper reads and writes; it is a mutable public static,
	 * so reassigning it redirects later reads and writes.
	 */
	public static String preferencesFileName = "FENNELIN_PREFERENCES";
	
	private static AppPreferences appPreferences = new AppPreferences();
	private PrefsHelper prefsHelper = new PrefsHelper();

	public static AppPreferences getInstance() {
		return appPreferences;
	}

	public String getCurrentMusicListSql(){
		return PrefsHelper.getString2("currentMusicListSql");
	}

	public void setCurrentMusicListSql(String sql){
		PrefsHelper.setString("currentMusicListSql",sql);
	}
	
	public String getSqlString() {
		// Reads the key named by PrefsHelper.sqlKey and returns null until something has stored
		// that key.
		return PrefsHelper.getString2(PrefsHelper.sqlKey);
	}


	public void setId(String id) {
		PrefsHelper.setString("id",id);
	}
	
	public String getId() {
		return PrefsHelper.getString2("id");
	}
	
	
	/**
	 * Static and in memory only, so it is shared by all callers and resets when the process
	 * restarts.
	 */
	private static String sessionValue;
	public static String getSessionValue() {
		return sessionValue;
	}
	public static void setSessionValue(String sessionValue) {
		AppPreferences.sessionValue = sessionValue;
	}

	/**
	 * Also memory only; it reads as 0 until it is set.
	 */
	private static int sessionFlag ;
	public static int getSessionFlag() {
		return sessionFlag;
	}
	public static void setSessionFlag(int sessionFlag) {
		AppPreferences.sessionFlag = sessionFlag;
	}

}
