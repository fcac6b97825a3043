package com.fennelin.parenting.data.api;

import com.fennelin.parenting.data.bean.MyApiResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.talmeno.libs.http.ResponseParser;

import java.util.List;

/**
 * The app's own JSON response parser.
 * Turns the envelope {"code":int,"errMsg":string,"result":...} into a {@link MyApiResult} whose
 * result is one object of the given class, or a List of them when isList is set. For String.class
 * the result is the text form of the JSON value. JSON keys are the beans' field names; dates are
 * "yyyy-MM-dd HH:mm:ss".
 */
public class ApiResultParser implements ResponseParser {
	public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
	static final Gson GSON = new GsonBuilder().setDateFormat(DATE_FORMAT).create();

	private final Class<?> cls;
	private final boolean isList;

	public ApiResultParser(Class<?> cls, boolean isList) {
		this.cls = cls;
		this.isList = isList;
	}

	@Override
	public Object parse(String responsed) {
		JsonObject root = JsonParser.parseString(responsed).getAsJsonObject();
		MyApiResult<Object> apiResult = new MyApiResult<Object>();
		JsonElement code = root.get("code");
		if (code != null && !code.isJsonNull()) {
			apiResult.setCode(code.getAsInt());
		}
		JsonElement errMsg = root.get("errMsg");
		if (errMsg != null && !errMsg.isJsonNull()) {
			apiResult.setErrMsg(errMsg.getAsString());
		}
		JsonElement result = root.get("result");
		if (result != null && !result.isJsonNull()) {
			apiResult.setResult(toResult(result));
		}
		return apiResult;
	}

	private Object toResult(JsonElement result) {
		if (isList) {
			return GSON.fromJson(result, TypeToken.getParameterized(List.class, cls).getType());
		}
		if (cls == String.class) {
			return result.isJsonPrimitive() ? result.getAsString() : result.toString();
		}
		return GSON.fromJson(result, cls);
	}
}
