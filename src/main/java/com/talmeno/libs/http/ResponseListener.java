/*
 * A callback given the url, success flag, result object and status.
 */
package com.talmeno.libs.http;

public interface ResponseListener {
	void onResponse(String url, int success, Object responsed, int status);

}
