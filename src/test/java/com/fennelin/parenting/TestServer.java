package com.fennelin.parenting;

import com.fennelin.parenting.data.api.ApiRequests;
import com.fennelin.parenting.data.api.ApiResultParser;
import com.fennelin.parenting.data.bean.MyApiResult;
import com.fennelin.parenting.data.bean.UserInfo;
import com.fennelin.parenting.utils.UserUtil;
import com.talmeno.libs.http.HttpClient;

import java.util.HashMap;
import java.util.Map;

import server.FakeServer;

/**
 * Starts the replacement server once for the test JVM and points the app's traffic at it; signs a
 * new user in and stores it as the login screen does.
 */
public final class TestServer {
	private static FakeServer server;

	public static synchronized FakeServer get() throws Exception {
		if (server == null) {
			server = FakeServer.start(0);
			server.useAsProxy();
		}
		return server;
	}

	/** Registers phone with password (or logs in, if it is registered) over the app's own HTTP client and keeps the user signed in. */
	@SuppressWarnings("unchecked")
	public static UserInfo signIn(String phone, String password) throws Exception {
		get();
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		params.put("type", "register");
		HttpClient.postWithParams("http://api.example/sendValidateCode", params);
		params.remove("type");
		params.put("password", ApiRequests.encodePassword(password));
		params.put("validateCode", server.lastSmsCode(phone));
		String body = HttpClient.postWithParams("http://api.example/register", params);
		UserInfo info = ((MyApiResult<UserInfo>) new ApiResultParser(UserInfo.class, false).parse(body)).getResult();
		if (info == null) { // registered by an earlier test in this JVM
			body = HttpClient.postWithParams("http://api.example/login", params);
			info = ((MyApiResult<UserInfo>) new ApiResultParser(UserInfo.class, false).parse(body)).getResult();
		}
		info.getUser().setPassword(password);
		UserUtil.getInstance().saveUserInfo(info);
		return info;
	}
}
