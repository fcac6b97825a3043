package com.fennelin.parenting.ui.activity;

final class PhotoAlbumUpdateRunnable implements Runnable {
	private PhotoAlbumActivity activity;

	PhotoAlbumUpdateRunnable(PhotoAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.albums = PhotoAlbumActivity.access$700(activity);
		// The album field is assigned before the message is sent, so the handler sees the new
		// list.
		activity.handler.sendEmptyMessage(10001);
	}
}
