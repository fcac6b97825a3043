package com.talmeno.libs.http;

import android.content.Context;

/** HttpManager under the name some callers use. */
public final class HttpDispatcher extends HttpManager {
	private static final HttpDispatcher instance = new HttpDispatcher();

	public static HttpDispatcher getInstance(Context context) {
		return instance;
	}
}
