/*
 * Response listener that marks the mobile number as updated in UserPrefs only when methodId is 1;
 * any other result is ignored.
 */
package com.fennelin.parenting.ui.activity;

import com.fennelin.parenting.data.preferences.UserPrefs;
import com.talmeno.libs.http.ResponseListener;

final class DataSyncResponseCallback implements ResponseListener {
	
	DataSyncResponseCallback() {
	}

	@Override
	public void onResponse(String url, int methodId, Object result,
			int responseCode) {
		if (methodId == 1) {
			UserPrefs.getInstance().markMobileUpdated();
		}
	}
}
