/*
 * Click listener that finishes PhotoAlbumActivity whenever the view it is set on is clicked.
 */
package com.fennelin.parenting.ui.activity;

import android.view.View;

final class PhotoAlbumBackClickListener implements View.OnClickListener {
	private PhotoAlbumActivity activity;
	
	PhotoAlbumBackClickListener(PhotoAlbumActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
