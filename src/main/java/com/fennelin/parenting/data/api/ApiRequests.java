package com.fennelin.parenting.data.api;

import android.content.Context;

import com.fennelin.parenting.utils.CommonUtils;
import com.fennelin.parenting.data.bean.Course;
import com.fennelin.parenting.data.bean.EcdResource;
import com.fennelin.parenting.data.bean.MyAgeApiResult;
import com.fennelin.parenting.data.bean.UserInfo;
import com.google.gson.Gson;
import com.talmeno.libs.http.HttpManager;
import com.talmeno.libs.http.HttpRequest;
import com.talmeno.libs.http.ResponseListener;
import com.talmeno.libs.http.ResponseParser;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's own server API helper. Every call goes through HttpManager; results reach the listener
 * as HttpManager delivers them.
 */
public final class ApiRequests {

	/** Login: POST phone and encoded password; the result is a MyApiResult of UserInfo. */
	public static void login(Context context, String phone, String password, ResponseListener listener) {
		HttpRequest request = new HttpRequest(ApiConstants.loginUrl);
		request.setParser(new ApiResultParser(UserInfo.class, false));
		request.setListener(listener);
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		try {
			params.put("password", encodePassword(password));
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpManager.getInstance(context).execute(request, params);
	}

	/** The form a password is sent in: the MD5 of its UTF-8 bytes, as lowercase hex. */
	public static String encodePassword(String password) throws Exception {
		return CommonUtils.MD5(password);
	}

	/** Sends an SMS validation code to phone, for registering (true) or resetting the password. */
	public static void sendValidateCode(Context context, String phone, boolean forRegister, ResponseListener listener) {
		HttpRequest request = new HttpRequest(ApiConstants.sendValidateCodeUrl);
		request.setParser(new ApiResultParser(String.class, false));
		request.setListener(listener);
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		params.put("type", forRegister ? "register" : "reset");
		HttpManager.getInstance(context).execute(request, params);
	}

	/** One course table; the result is a MyApiResult of Course. */
	public static void getCourse(Context context, ResponseListener listener, String courseId) {
		HttpRequest request = new HttpRequest(ApiConstants.getCourseUrl(courseId));
		request.setParser(new ApiResultParser(Course.class, false));
		request.setListener(listener);
		HttpManager.getInstance(context).execute(request);
	}

	/** Renames a course table; the result is "true" on success. */
	public static void modifyCourse(Context context, String courseId, String title, String content,
			ResponseListener listener) {
		HttpRequest request = new HttpRequest(ApiConstants.modifyCourseUrl);
		request.setParser(new ApiResultParser(String.class, false));
		request.setListener(listener);
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", ApiConstants.token);
		params.put("courseId", courseId);
		params.put("title", title);
		params.put("content", content);
		HttpManager.getInstance(context).execute(request, params);
	}

	/** The age sections; the result is a MyAgeApiResult. */
	public static void getAgeSections(Context context, ResponseListener listener) {
		HttpRequest request = new HttpRequest(ApiConstants.getAgeSectionsUrl());
		request.setParser(new ResponseParser() {
			@Override
			public Object parse(String responsed) {
				return new Gson().fromJson(responsed, MyAgeApiResult.class);
			}
		});
		request.setListener(listener);
		HttpManager.getInstance(context).execute(request);
	}

	/** One early-education resource; the result is a MyApiResult of EcdResource. */
	public static void getEcdResource(Context context, String id, ResponseListener listener) {
		HttpRequest request = new HttpRequest(ApiConstants.getEcdResourceUrl(id));
		request.setParser(new ApiResultParser(EcdResource.class, false));
		request.setListener(listener);
		HttpManager.getInstance(context).execute(request);
	}

	/** Counts one play of a resource; nobody listens for the reply. */
	public static void countPlay(Context context, String ecdId) {
		HttpManager.getInstance(context).execute(new HttpRequest(ApiConstants.getEcdPlayCountUrl(ecdId)));
	}

	/** The update check; the result is an Update read by UpdateParser. */
	public static void checkUpdate(Context context, ResponseListener listener) {
		HttpRequest request = new HttpRequest(ApiConstants.updateUrl);
		request.setParser(new UpdateParser());
		request.setListener(listener);
		HttpManager.getInstance(context).execute(request);
	}
}
