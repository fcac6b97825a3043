package com.talmeno.libs.http;

import android.content.Context;

import java.util.Map;

/** HttpManager under the name some callers use. */
public final class HttpRequestManager extends HttpManager {
	private static final HttpRequestManager instance = new HttpRequestManager();

	public static HttpRequestManager getInstance(Context context) {
		return instance;
	}

	public final void sendRequest(HttpRequest request, Map<String, String> params) {
		execute(request, params);
	}
}
