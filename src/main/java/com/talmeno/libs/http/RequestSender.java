package com.talmeno.libs.http;

import android.content.Context;

/** HttpManager under the name some callers use. */
public final class RequestSender extends HttpManager {
	private static final RequestSender instance = new RequestSender();

	public static RequestSender getInstance(Context context) {
		return instance;
	}

	public final void send(HttpRequest request) {
		execute(request);
	}
}
