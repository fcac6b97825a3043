/*
 * Handler subclass adding no behaviour; it binds to the creating thread's Looper.
 */
package com.fennelin.parenting;

import android.os.Handler;

final class MainHandler extends Handler {
	MainHandler() {
		super();
	}
}
