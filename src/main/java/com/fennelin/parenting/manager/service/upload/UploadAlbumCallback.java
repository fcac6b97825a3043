/*
 * Handles the server reply to an album submission for UploadService, reading and changing the
 * service's counters and current image group directly. A reply with category 1 and non-null data
 * counts as success. On success, the stored images for that date are deleted, the next upload
 * starts, and a broadcast carries the new album id. Any other reply resubmits the album, and the
 * third failure in a row gives up on it.
 */
package com.fennelin.parenting.manager.service.upload;

import android.util.Log;

import com.fennelin.parenting.data.bean.MyApiResult;
import com.fennelin.parenting.data.preferences.UserPrefs;
import com.fennelin.parenting.ui.activity.MyAlbumActivity;
import com.talmeno.libs.http.ResponseListener;

import java.util.Date;

final class UploadAlbumCallback implements ResponseListener {

	private UploadService service;
	
	UploadAlbumCallback(UploadService service) {
		this.service = service;
	}

	@Override
	public final void onResponse(String url, int category, Object data, int errorCode) {
		
		UserPrefs userPrefs = UserPrefs.getInstance();
		
		if (category == 1 && data != null) {
			
			Log.i(service.tag, "onResponse() -- " + "上传相册信息成功 ");
			
			Date currentDate = service.currentImages.getDate();

			String albumId = String.valueOf(((MyApiResult) data).getResult());

			// A success clears the failure streak so the next album starts with a full set of
			// retries.
			service.errorCount = 0;

			service.dao.deleteImages(service.currentImages.getDate());
			
			service.onAlbumSubmitted(userPrefs);
			
			service.uploadCurrentPhoto();
			
			MyAlbumActivity.sendUploadBroadcast(service.getApplicationContext(), currentDate, albumId);
			
		} else {
			service.errorCount++;
			
			// With errorCount at 1 or 2 the same album is resubmitted. At 3 both counters reset
			// and the service moves on as if the album had been submitted.
			if (service.errorCount >= 3) {
				service.retryCount = 0;
				service.errorCount = 0;
				service.onAlbumSubmitted(userPrefs);
				service.uploadCurrentPhoto();
			} else {
				service.submitCurrentAlbum();
			}
		}
	}

}
