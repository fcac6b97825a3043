/*
 * Abstract base for requests: subclasses supply a path and a JSON payload, callers may set a raw
 * body string, and getMethod reports POST.
 */
package com.app.request;

import org.json.JSONObject;

public abstract class BaseRequest {

	protected static String POST_METHOD = "POST";
	protected static String GET_METHOD = "GET";// HTTP请求的方式
	
	protected String body = null;//传值的JSON格式
	
	/**
	 * 请求的路径
	 * @return 请求路径
	 */
	public abstract String getPath();
	
	/**
	 * 数据转换成JSON格式
	 * @return
	 */
	public abstract JSONObject buildJson();
	
	protected static String getMethod(){
		return POST_METHOD;
	}
	
	public final void setBody(String body) {
		this.body = body;
	}
	
}
