package com.talmeno.libs.http;

import android.content.Context;

/** HttpManager under the name some callers use. */
public final class RequestExecutor extends HttpManager {
	private static final RequestExecutor instance = new RequestExecutor();

	public static RequestExecutor getInstance(Context context) {
		return instance;
	}
}
