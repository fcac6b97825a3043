/*
 * Holds string constants used as intent actions: entry points for the online and local screens,
 * two service actions and five broadcast actions. Senders and receivers find each other only when
 * both use the identical string. As public static final Strings, these are compile-time constants
 * inlined into any class that reads them, so a changed value takes effect there only after that
 * class is recompiled.
 */
package com.fennelin.parenting.utils.para;

public class IntentAction {
	// ENTRY ACTIVITY
	public final static String INTENT_BASE_ACTIVITY = "com.fennelin.parenting.intent.BASE";

	public final static String INTENT_GUIDE_ACTIVITY = "com.fennelin.parenting.intent.GUIDE_ACTIVITY";

	// NETWORK MAIN PAGE
	public final static String INTENT_ONLINE_ACTIVITY = "com.fennelin.parenting.intent.ONLINE_ACTIVITY";
	/**
	 * The string ends in MUSIC_LIST while the constant name has MUSCI; only the string value is
	 * compared when an intent is matched.
	 */
	public final static String INTENT_ONLINE_FEATRUED_SET_MUSCI_LIST_ACTIVITY = "com.fennelin.parenting.intent.ONLINE_FEATRUED_SET_MUSIC_LIST";
	/**
	 * Uses the extra segment intent.online., unlike its neighbours, so a filter written for the
	 * plain intent. prefix will not match this action; the same holds for the web view action
	 * below.
	 */
	public final static String INTENT_ONLINE_RECOMMEND_ACTIVITY = "com.fennelin.parenting.intent.online.RECOMMEND_ACTIVITY";
	public final static String INTENT_NEW_SEARCH_ACTIVITY = "com.fennelin.parenting.intent.NEW_SEARCH_ACTIVITY";
	public final static String INTENT_SEARCH_ACTIVITY = "com.fennelin.parenting.intent.SEARCH_ACTIVITY";
	public final static String INTENT_ONLINE_CATEGORY_SUBLIST_ACTIVITY = "com.fennelin.parenting.intent.ONLINE_CATEGORY_SUBLIST_ACTIVITY";
	public final static String INTENT_ONLINE_FEATRUED_SET = "com.fennelin.parenting.intent.ONLINE_FEATRUED_SET";
	public final static String INTENT_ONLINE_HOTSALE_SUBLIST_ACTIVITY = "com.fennelin.parenting.intent.ONLINE_HOTSALE_SUBLIST_ACTIVITY";
	public final static String INTENT_ONLINE_FEATRUED_SET_INTRO = "com.fennelin.parenting.intent.ONLINE_FEATRUED_SET_INTRO";
	public final static String INTENT_ONLINE_SINGER_LIST = "com.fennelin.parenting.intent.ONLINE_SINGER_LIST";
	public final static String INTENT_ONLINE_SINGER_INTRO = "com.fennelin.parenting.intent.ONLINE_SINGER_INTRO";
	public final static String INTENT_ONLINE_SINGER_DETAIL = "com.fennelin.parenting.intent.ONLINE_SINGER_DETAIL";
	public final static String INTENT_ONLINE_SEARCH_RESULT_ACTIVITY = "com.fennelin.parenting.intent.ONLINE_SEARCH_RESULT_ACTIVITY";
	public final static String INTENT_ONLINE_WEBVIEW_ACTIVITY = "com.fennelin.parenting.intent.online.WEBVIEW_ACTIVITY";
	// LOCAL MAIN PAGE
	public final static String INTENT_LOCAL_ACTIVITY = "com.fennelin.parenting.intent.LOCAL_ACTIVITY";
	/**
	 * The value has no LOCAL_ segment, so it is PLAY_VIEW_ACTIVITY, not what the constant name
	 * suggests.
	 */
	public final static String INTENT_LOCAL_PLAY_VIEW_ACTIVITY = "com.fennelin.parenting.intent.PLAY_VIEW_ACTIVITY";
	public final static String INTENT_LOCAL_ALL_SONGES_ACTIVITY = "com.fennelin.parenting.intent.LOCAL_ALL_SONGES_ACTIVITY";
	public final static String INTENT_LOCAL_SINGERS_ACTIVITY = "com.fennelin.parenting.intent.LOCAL_SINGERS_ACTIVITY";
	public final static String INTENT_LOCAL_ALBUMS_ACTIVITY = "com.fennelin.parenting.intent.LOCAL_ALBUMS_ACTIVITY";
	public final static String INTENT_LOCAL_SONG_FOLDERS_ACTIVITY = "com.fennelin.parenting.intent.LOCAL_SONG_FOLDERS_ACTIVITY";
	public final static String INTENT_LOCAL_SONG_SUB_FOLDERS_ACTIVITY = "com.fennelin.parenting.intent.LOCAL_SONG_SUB_FOLDERS_ACTIVITY";
	public final static String INTENT_LOCAL_SCAN_FOLDER_ACTIVITY = "com.fennelin.parenting.intent.LOCAL_SCAN_FOLDER_ACTIVITY";
	public final static String INTENT_LOCAL_SCAN_ACTIVITY = "com.fennelin.parenting.intent.LOCAL_SCAN_ACTIVITY";

	/**
	 * The lyrics, similar-songs and main play view values below also omit LOCAL_.
	 */
	public final static String INTENT_LOCAL_FAVORITE_ACTIVITY = "com.fennelin.parenting.intent.LOCAL_FAVORITE_ACTIVITY";
	public final static String INTENT_LOCAL_PLAY_VIEW_LRC_ACTIVITY = "com.fennelin.parenting.intent.PLAY_VIEW_LRC_ACTIVITY";
	public final static String INTENT_LOCAL_PLAY_VIEW_SIMILAR_ACTIVITY = "com.fennelin.parenting.intent.PLAY_VIEW_SIMILAR_ACTIVITY";
	public final static String INTENT_LOCAL_PLAY_VIEW_MAIN_ACTIVITY = "com.fennelin.parenting.intent.PLAY_VIEW_MAIN_ACTIVITY";
	public final static String INTENT_LOCAL_SONG_LIST_ACTIVITY = "com.fennelin.parenting.intent.LOCAL_SONG_LIST_ACTIVITY";
	public final static String INTENT_LOCAL_SONG_TABLE__ACTIVITY = "com.fennelin.parenting.intent.LOCAL_SONG_TABLE__ACTIVITY";
	public final static String INTENT_LOCAL_RECENTLY_ADD_ACTIVITY = "com.fennelin.parenting.intent.LOCAL_RECENTLY_ADD_ACTIVITY";

	/**
	 * The value is SETTING_ACTIVITY, again without a LOCAL_ segment.
	 */
	public final static String INTENT_LOCAL_SETTING_ACTIVITY = "com.fennelin.parenting.intent.SETTING_ACTIVITY";
	public final static String INTENT_LOCAL_BATCH_EDIT_ACTIVITY = "com.fennelin.parenting.intent.LOCAL_BATCH_EDIT_ACTIVITY";

	/**
	 * Service actions sit under intent.action., a different segment from the activity actions.
	 */
	public final static String INTENT_DOWNLOAD_SERVICE = "com.fennelin.parenting.intent.action.DOWNLOAD_SERVICE";
	public final static String INTENT_PLAY_SERVICE = "com.fennelin.parenting.intent.action.PLAY_SERVICE";

	public final static String INTENT_UPDATE_ACTIVITY = "com.fennelin.parenting.intent.UPDATE_ACTIVITY";
	public final static String INTENT_DOWNLOAD_ACTIVITY = "com.fennelin.parenting.intent.DOWNLOAD_ACTIVITY";
	public final static String INTENT_DOWNLOADING_ACTIVITY = "com.fennelin.parenting.intent.DOWNLOADING_ACTIVITY";
	public final static String INTENT_DOWNLOADED_ACTIVITY = "com.fennelin.parenting.intent.DOWNLOADED_ACTIVITY";
	public final static String INTENT_MUSCI_LIST_ACTIVITY = "com.fennelin.parenting.intent.MUSIC_LIST";

	// PUBLIC BOADCAST
	public final static String INTENT_BROADCAST_UPDATE_MUSIC_VIEW = "com.fennelin.boradcast.UPDATE_MUSIC_VIEW";
	public final static String INTENT_BROADCAST_UPDATE_MUSIC_LIST = "com.fennelin.boradcast.UPDATE_MUSIC_LIST";
	public final static String INTENT_BROADCAST_UPDATE_LOCAL_ACTIVITY = "com.fennelin.broadcast.UPDATE_LOCAL_ACTIVITY";
	public final static String INTENT_BROADCAST_SHOW_CURRENT_SONGLIST = "com.fennelin.broadcast.SHOW_CURRENT_SONGLIST";

	// boradcast
	public final static String INTENT_BROADCAST_CANLE_NET_MUSIC = "com.fennelin.boradcast.canel_net_music";

}
