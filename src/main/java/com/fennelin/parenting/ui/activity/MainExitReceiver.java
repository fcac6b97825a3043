/*
 * Broadcast receiver that finishes the MainActivity passed to its constructor when a broadcast it
 * is registered for arrives.
 */
package com.fennelin.parenting.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MainExitReceiver extends BroadcastReceiver {
	private MainActivity activity;

	MainExitReceiver(MainActivity mainActivity){
		activity = mainActivity;
	}
	
	public final void onReceive(Context context, Intent intent) {
		// The intent is never read, so every delivery closes the activity.
		activity.finish();
	}
}
