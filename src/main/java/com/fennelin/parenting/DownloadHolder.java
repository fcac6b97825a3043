package com.fennelin.parenting;

import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * 注册来电监听（来电时暂停播放）和 WIFI 状态广播（预约下载）。
 */
final class DownloadHolder {

	/** 电话打断 */
	boolean interrupted = false;
	/** 来电时正在播放，通话结束后继续 */
	boolean pausedByCall = false;
	boolean resumeFlag = false;
	boolean secondaryResumeFlag = false;

	private final Fennelin app;
	private PhoneCallListener phoneCallListener;
	private ActionReceiver actionReceiver;

	DownloadHolder(Fennelin app) {
		this.app = app;
	}

	void init() {
		TelephonyManager telephonyManager = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager != null) {
			phoneCallListener = new PhoneCallListener(this);
			telephonyManager.listen(phoneCallListener, PhoneStateListener.LISTEN_CALL_STATE);
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		actionReceiver = new ActionReceiver(this);
		app.registerReceiver(actionReceiver, filter);
	}

	void release() {
		if (phoneCallListener != null) {
			TelephonyManager telephonyManager = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
			telephonyManager.listen(phoneCallListener, PhoneStateListener.LISTEN_NONE);
			phoneCallListener = null;
		}
		if (actionReceiver != null) {
			app.unregisterReceiver(actionReceiver);
			actionReceiver = null;
		}
	}
}
