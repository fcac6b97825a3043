package com.talmeno.libs.http;

import android.content.Context;

import java.util.Map;

/** HttpManager under the name some callers use. */
public final class RequestManager extends HttpManager {
	private static final RequestManager instance = new RequestManager();

	public static RequestManager getInstance(Context context) {
		return instance;
	}

	public final void post(HttpRequest request, Map<String, String> params) {
		execute(request, params);
	}

	public final void send(HttpRequest request) {
		execute(request);
	}
}
