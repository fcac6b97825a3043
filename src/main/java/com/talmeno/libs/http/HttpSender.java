package com.talmeno.libs.http;

import android.content.Context;

/** HttpManager under the name some callers use. */
public final class HttpSender extends HttpManager {
	private static final HttpSender instance = new HttpSender();

	public static HttpSender with(Context context) {
		return instance;
	}
}
