/*
 * Handles the server reply to a single image upload for UploadService. On success (category 1 with
 * non-null data), the returned result string is stored in UserPrefs under the current image
 * group's id, and the next image is uploaded. A failure re-sends the current photo, and the third
 * failure in a row resets retryCount and skips to the next image.
 */
package com.fennelin.parenting.manager.service.upload;

import android.util.Log;

import com.fennelin.parenting.data.bean.MyApiResult;
import com.fennelin.parenting.data.preferences.UserPrefs;
import com.talmeno.libs.http.ResponseListener;

final class UploadImageCallback implements ResponseListener {

	private UploadService service;
	
	UploadImageCallback(UploadService service) {
		this.service= service;
	}

	@Override
	public final void onResponse(String url, int category, Object data, int errorCode) {
		
		if (category == 1 && data != null) {
			
			service.retryCount = 0;

			String result = String.valueOf(((MyApiResult) data).getResult());
			Log.i(service.tag, "onResponse() -- " + "上传图片成功,返回的url是：" + result);

			UserPrefs.getInstance().addImageKey(service.currentImages.getId(),result);

			service.uploadNextImage();
			
		} else {
			service.retryCount++;
			
			if (service.retryCount >= 3) {
				service.retryCount = 0;
				service.uploadNextImage();
			} else {
				service.uploadCurrentPhoto();
			}
		}
	}
}
