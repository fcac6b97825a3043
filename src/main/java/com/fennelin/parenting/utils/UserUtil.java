/*
 * Keeps the logged-in user's UserInfo in a static cache backed by UserPrefs and keeps
 * ApiConstants.token in step with it. Reads load the cache lazily from prefs, and writes update
 * both the cache and prefs. saveUser, saveHeadImg, logout, showLoginDialog and the modifySignature
 * callback use mUserInfo directly, so getUserInfo, getUser, saveUserInfo or refurbish must have
 * filled it first. The broadcast actions let other components react to logout and reloads.
 */
package com.fennelin.parenting.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fennelin.parenting.data.api.ApiConstants;
import com.fennelin.parenting.data.bean.User;
import com.fennelin.parenting.data.bean.UserInfo;
import com.fennelin.parenting.data.preferences.UserPrefs;
import com.fennelin.parenting.ui.dialog.LoginTipsDialog;
import com.talmeno.libs.http.HttpRequest;
import com.talmeno.libs.http.RequestManager;
import com.talmeno.libs.http.ResponseListener;

import java.util.HashMap;
import java.util.Map;

public class UserUtil {
	private static UserUtil mUserUtil;
	
	public static final String IntentAction = "UserUtil.Action";
	public static final String IntentDeleteCourseItemInfoAction = "UserUtil.DeleteCourseItemAction";
	public static final String IntentReloadAction = "UserUtil.ReloadCollectCourseAction";
	public static final String IntentReloadMyCourseInfoAction = "UserUtil.ReloadMyCourseAction";
	public static final String IntentActionFinisth = "UserUtil.Action,Finisth";

	/**
	 * Static, so every UserUtil instance and caller shares one cached user.
	 */
	static UserInfo mUserInfo;

	public static UserUtil getInstance() {
		if (mUserUtil == null) {
			mUserUtil = new UserUtil();
		}
		return mUserUtil;
	}

	public UserInfo getUserInfo() {
		if (mUserInfo == null) {
			mUserInfo = UserPrefs.getInstance().getUserInfo();
		}
		return mUserInfo;
	}

	public User getUser() {
		if (mUserInfo == null) {
			mUserInfo = UserPrefs.getInstance().getUserInfo();
		}
		return mUserInfo.getUser();
	}

	/**
	 * Sets the token first so later requests send it, then saves the whole info.
	 */
	public void saveUserInfo(UserInfo userInfo) {
		mUserInfo = userInfo;
		ApiConstants.token = userInfo.getToken();
		UserPrefs.getInstance().saveUserInfo(userInfo);
	}

	public void saveUser(User user) {
		mUserInfo.setUser(user);
		UserPrefs.getInstance().saveUserInfo(mUserInfo);
	}

	/**
	 * Only the head image goes to prefs through its own setter; the rest of the stored info is not
	 * rewritten.
	 */
	public void saveHeadImg(String headImg) {
		mUserInfo.getUser().setHeadImg(headImg);
		UserPrefs.getInstance().setHeadImg(headImg);
	}

	public void initToken() {
		// Only the token is reloaded; the cached user is left as it is.
		ApiConstants.token = UserPrefs.getInstance().getToken();
	}

	public void logout(Context context) {
		// Only the user id is cleared and saved; the rest of the info stays, and the broadcast
		// lets listeners close their screens.
		mUserInfo.getUser().setId(null);
		UserPrefs.getInstance().saveUserInfo(mUserInfo);
		context.sendBroadcast(new Intent(IntentActionFinisth));
	}

	public void modifySignature(final String signature, Context context, final ResponseListener listener) {
		HttpRequest request = new HttpRequest(ApiConstants.modifySignatureUrl);
		ResponseListener listener2 = new ResponseListener() {

			@Override
			public void onResponse(String url, int state, Object result, int requestCode) {
				// The caller hears the result before the cache is updated, so it still sees the
				// old signature.
				listener.onResponse(url, state, result, requestCode);
				if (state == 1) {
					UserPrefs.getInstance().setModifySignature(signature);
					mUserInfo.getUser().setSignature(signature);
				}
			}
		};
		request.setListener(listener2);
		Map<String, String> param = new HashMap<String, String>();
		param.put("token", ApiConstants.token);
		param.put("signature", signature);
		RequestManager.getInstance(context).request(request, param);
	}

	public void refurbish(Context context) {
		// Reloads the cache from prefs and tells IntentAction receivers to refresh.
		mUserInfo = UserPrefs.getInstance().getUserInfo();
		context.sendBroadcast(new Intent(IntentAction));
	}
	
	public boolean showLoginDialog(Context context){
		boolean show = false;
		// Only status 2 shows the login tips dialog; the return value reports whether it was
		// shown.
		if(mUserInfo.getUser().getStatus() == 2){
			LoginTipsDialog dialog = new LoginTipsDialog(context);
			dialog.setListener(new LoginTipsDialog.LoginTipsListener() {
				
				@Override
				public void onClick(View view, boolean canCancel) {
				}
			});
			dialog.show();
			show = true;
		}
		return show;
	}
}
