/*
 * Reloads the downloaded list each time the broadcast registered by DownloadedFragment arrives,
 * but only once the adapter exists, because refreshList needs the views.
 */
package com.fennelin.parenting.ui.downloaded;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MusicReceiver extends BroadcastReceiver {
	private DownloadedFragment owner;
	MusicReceiver(DownloadedFragment owner) {
		this.owner = owner;
	}

	public final void onReceive(Context context, Intent intent) {
        if (this.owner.adapter != null) {
        	this.owner.loadMusic();
        }
	}
}
