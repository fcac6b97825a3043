/*
 * Loads albums into the activity, then sends message 10001 to its handler.
 */
package com.fennelin.parenting.ui.activity;

final class PhotoAlbumUpdateRunnable implements Runnable {
	private PhotoAlbumActivity activity;

	PhotoAlbumUpdateRunnable(PhotoAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.albums = activity.loadAlbums();
		// Sent only after the assignment, so the handler reads the new list.
		activity.handle.sendEmptyMessage(10001);
	}
}
