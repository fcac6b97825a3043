package com.talmeno.libs.http;

/**
 * Turns the raw response text into a result object of any type.
 */
public interface ResponseParser {
	/**处理返回结果
	 * 
	 * @param responsed 获取到的结果
	 */
	Object parse(String responsed);
}
