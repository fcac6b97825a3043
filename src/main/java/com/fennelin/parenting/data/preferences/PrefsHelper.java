/*
 * Static helpers that read and write single boolean and string keys in one private preferences
 * file, committing each write synchronously.
 */
package com.fennelin.parenting.data.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.fennelin.parenting.Fennelin;

/**
 * Static helpers for the AppPreferences.preferencesFileName file, separate from the file UserPrefs
 * uses. The context is captured when the class loads, so Fennelin.getInstance() must be ready by
 * then.
 */
public final class PrefsHelper {
	private static final Context context = Fennelin.getInstance();
	
	public static void setBoolean(String prefsKey, boolean val) {
		
		// Uses a fresh editor per call and commits before returning, so the value is stored once
		// the method ends; commit's boolean result is discarded.
		SharedPreferences.Editor mEditor = context.getSharedPreferences(AppPreferences.preferencesFileName, Context.MODE_PRIVATE).edit();
		mEditor.putBoolean(prefsKey, val);
		mEditor.commit();
		
	}

	public static boolean getBoolean2(String prefsKey) {
		// Fetches the context through Fennelin.getInstance() at call time instead of using the
		// cached field; a missing key reads as false.
		SharedPreferences settings = Fennelin.getInstance().getSharedPreferences(AppPreferences.preferencesFileName,  Context.MODE_PRIVATE);
		boolean flag = settings.getBoolean(prefsKey, false);
		return flag;
	}
	
	public static void setString(String prefsKey, String val) {
		
		SharedPreferences.Editor mEditor = context.getSharedPreferences(AppPreferences.preferencesFileName, Context.MODE_PRIVATE).edit();
		mEditor.putString(prefsKey, val);
		mEditor.commit();
		
	}
	
	public static String getString2(String prefsKey) {
		SharedPreferences settings = context.getSharedPreferences(
				AppPreferences.preferencesFileName, Context.MODE_PRIVATE);
		// A missing key returns null, not an empty string.
		String mString = settings.getString(prefsKey, null);

		return mString;
	}
	
	/**
	 * Key that AppPreferences.getSqlString reads; it is public and mutable, so reassigning it
	 * changes which key is read.
	 */
	public static String sqlKey = "sqlString";
}
