/*
 * Handles messages for UploadService. Message 100 loads every pending image from the DAO, groups
 * them into the service's album list (creating the list on first use) and starts uploading the
 * current photo. Any other message is ignored.
 */
package com.fennelin.parenting.manager.service.upload;

import android.os.Handler;
import android.os.Message;

import com.fennelin.parenting.data.database.dao.impl.UploadDaoImpl;

import java.util.ArrayList;
import java.util.List;

final class UploadHandler extends Handler {

	private UploadService service;

	UploadHandler(UploadService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 100:
			List<UploadDaoImpl.TmpEntity> images = service.dao.getAllImages();

			if (service.albums == null)
				service.albums = new ArrayList<>();
			service.addImagesToAlbums(images);
			service.uploadCurrentPhoto();
			break;

		default:
			break;
		}
	}
}
