/*
 * Adds one string tag, with plain accessors, to HttpRequest.
 */
package com.talmeno.libs.http;

/**
 * 回调标识请求
 * 
 * 
 */
public final class TaggedHttpRequest extends HttpRequest {
	private String tag;

	public final String getTag() {
		return tag;
	}

	public final void setTag(String tag) {
		this.tag = tag;
	}
}
