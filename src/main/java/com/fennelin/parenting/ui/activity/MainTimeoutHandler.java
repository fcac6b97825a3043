/*
 * Handler that resets MainActivity's backPressed flag to false whenever a message is delivered to
 * it.
 */
package com.fennelin.parenting.ui.activity;

import android.os.Handler;
import android.os.Message;

final class MainTimeoutHandler extends Handler {
	private MainActivity activity;

	MainTimeoutHandler(MainActivity mainActivity){
		activity = mainActivity;
	}
	
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		// Message content is ignored.
		activity.backPressed = false;
	}
}
