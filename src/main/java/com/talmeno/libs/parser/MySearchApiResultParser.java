package com.talmeno.libs.parser;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talmeno.libs.http.ResponseParser;

/**
 * Parses the whole JSON response body into the given envelope class (e.g. MySearchApiResult,
 * whose result is a Set of strings). JSON keys are field names; dates are "yyyy-MM-dd HH:mm:ss".
 */
public class MySearchApiResultParser implements ResponseParser {
	private static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

	private final Class<?> cls;

	public MySearchApiResultParser(Class<?> cls) {
		this.cls = cls;
	}

	@Override
	public Object parse(String responsed) {
		return GSON.fromJson(responsed, cls);
	}
}
