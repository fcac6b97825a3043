/*
 * Carries one request's url, payload, status, done flag, parser and listener. The setters for url,
 * data, parser and listener are public, while status and done are set, and data, status and done
 * are read, only from within this package.
 */
package com.talmeno.libs.http;

public class HttpRequest {
	private String url;
	private Object data;
	/**
	 * done is 0 until markDone sets it to 1; nothing in this class resets it.
	 */
	private int status, done;
	private ResponseParser parser;
	private ResponseListener listener;
	public HttpRequest() {
		super();
	}
	public HttpRequest(String url) {
		super();
		this.url = url;
	}
	public final void setUrl(String url){
		this.url = url;
	}
	public final String getUrl(){
		return url;
	}
	final Object getData() {
		return data;
	}
	public final void setData(Object data) {
		this.data = data;
	}
	final int getStatus() {
		return status;
	}
	final void setStatus(int status) {
		this.status = status;
	}
	final int isDone() {
		return done;
	}
	final void markDone() {
		this.done = 1;
	}
	public final void setListener(ResponseListener listener) {
		this.listener = listener;
	}
	public final ResponseListener getListener() {
		return listener;
	}
	public final ResponseParser getParser() {
		return parser;
	}
	public final void setParser(ResponseParser parser) {
		this.parser = parser;
	}
}
