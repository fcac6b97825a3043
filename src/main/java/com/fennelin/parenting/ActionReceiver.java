/*
 * Broadcast receiver that passes each received intent, with itself and its DownloadHolder, to a
 * newly started WifiStateThread instead of handling it inline.
 */
package com.fennelin.parenting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ActionReceiver extends BroadcastReceiver {
	DownloadHolder holder;

	ActionReceiver(DownloadHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		new WifiStateThread(this, intent).start();
	}
}
