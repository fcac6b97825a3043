/*
 * Turns a photo-delete response into a message for ImagePagerActivity's handler after dismissing
 * any progress dialog. It sends 100 for success, 101 for timeout and 102 for any other failure.
 */
package com.fennelin.parenting.ui.activity;

import com.talmeno.libs.http.ResponseListener;

final class ImagePagerDeleteCallback implements ResponseListener {
	private ImagePagerActivity activity;

	ImagePagerDeleteCallback(ImagePagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String url, int what, Object data, int tag) {
		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
			ImagePagerActivity.clearProgressDialog(this.activity);
		}

		// 请求成功
		if (what == 1 && data != null) {
			this.activity.handler.sendEmptyMessage(100);
		} else if (what == 2) {
			this.activity.handler.sendEmptyMessage(101);
		} else {
			this.activity.handler.sendEmptyMessage(102);
		}
	}
}
