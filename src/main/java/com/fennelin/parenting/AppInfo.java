/*
 * Static holder of device and app facts, read through the Fennelin application instance and cached
 * in static fields once a non-empty value is obtained. initialize gathers phone number, model,
 * version and channel, probes whether a bundled AAC clip can be opened and records the result,
 * then initialises the user token. The Wi-Fi and AAC flags are persisted through a shared
 * PrefsHelper rather than kept in memory.
 */
package com.fennelin.parenting;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.fennelin.parenting.data.preferences.PrefsHelper;
import com.fennelin.parenting.utils.UserUtil;

/**
 * 应用信息类
 * 
 */
public final class AppInfo {

	private static String deviceModel;
	private static String phoneNumber;
	private static String appVersion;
	private static String channel = "gm0es";

	private static PrefsHelper settingsStore = new PrefsHelper();

	/**
	 * 初始化
	 */
	public static void initialize() {

		// getLine1Number can return null, so a later initialize call tries the lookup again.
		if (phoneNumber == null || phoneNumber.length() == 0) {
			phoneNumber = ((TelephonyManager) Fennelin.getInstance()
					.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
		}

		if (deviceModel == null || deviceModel.length() == 0) {
			deviceModel = android.os.Build.MODEL;
		}

		getAppVersion();

		getChannel();
		
		// MediaPlayer.create returns null when the resource cannot be prepared, so null is taken
		// as AAC being unsupported; a working player is released at once because it was only a
		// probe.
		MediaPlayer mp = MediaPlayer.create(Fennelin.getInstance(), R.raw.test_aac);
    	if(mp == null) {
    		setAacCompatible(false);
    	} else {
    		mp.release();
    		setAacCompatible(true);
    	}

		UserUtil.getInstance().initToken();
	}

	/**
	 * 
	 * @return 版本号
	 */
	public static String getAppVersion() {

		// A lookup failure is swallowed, leaving appVersion null so the next call retries.
		if (appVersion == null || appVersion.length() == 0) {
			try {
				appVersion = Fennelin
						.getInstance()
						.getPackageManager()
						.getPackageInfo(
								Fennelin.getInstance().getPackageName(), 0).versionName;

			} catch (Exception e) {
			}
		}

		return appVersion;
	}

	/**
	 * 
	 * @return 渠道号
	 */
	private static String getChannel() {
		
		if (channel == null || channel.length() == 0) {
			channel = "gm0es";
			try {
				ApplicationInfo appInfo = Fennelin.getInstance().getPackageManager()
						.getApplicationInfo(Fennelin.getInstance().getPackageName(),
								PackageManager.GET_META_DATA);
				// If the key is absent or the lookup throws, the default assigned just above is
				// kept.
				Object chl = appInfo.metaData.get("UMENG_CHANNEL");
				if (chl != null) {
					channel = chl.toString();
				}
			} catch (Exception e) {
			}

		}
		return channel;
	}
	
	/**
	 * 
	 * @return WIFI 状态下可用
	 */
	public static boolean isWifiAvailable() {
		return settingsStore.getBoolean2("WIFI_AVALIABLE");		
	}

	/**
	 * 
	 * @param available
	 *            WIFI 可用
	 */
	public static void setWifiAvailable(boolean available) {
		settingsStore.setBoolean("WIFI_AVALIABLE", available);
	}
	
	private static void setAacCompatible(boolean ok) {		
		settingsStore.setBoolean("isAACCompatiblity", ok);
	}
	
	/**
	 * Returns {width, height} in pixels from the application context's display metrics, for
	 * example {1080, 1920}; a null context raises RuntimeException.
	 */
	public static int[] getScreenSize(Context context) {
		if(context == null) {
			throw new RuntimeException("the arguments is null");
		}
		
		DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;  
        int screenHeight = dm.heightPixels; 
        return new int[]{screenWidth, screenHeight};
	}

}
