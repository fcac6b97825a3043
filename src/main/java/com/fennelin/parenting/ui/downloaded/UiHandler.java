/*
 * Ignores messages; the fragment uses it only to post Runnables.
 */
package com.fennelin.parenting.ui.downloaded;

import android.os.Handler;
import android.os.Message;

final class UiHandler extends Handler {

	@Override
	public final void handleMessage(Message msg) {
	}
}
