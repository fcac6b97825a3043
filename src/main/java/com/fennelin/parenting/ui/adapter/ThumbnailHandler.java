/*
 * Runs on the Looper the adapter was built on, takes the ImageView from obj and the photo id from
 * the data bundle, and sets the cached thumbnail.
 */
package com.fennelin.parenting.ui.adapter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

final class ThumbnailHandler extends Handler {
	
	ThumbnailHandler(PhotoAlbumAdapter adapter) {
        
        this.photoAdapter = adapter;
    }

    @Override
    public final void handleMessage(Message message) {
    	
    	super.handleMessage(message);
        ImageView target = (ImageView)message.obj;
        int photoId = message.getData().getInt("id");
        // The same string key ThumbnailLoader used; a missing entry leaves the view unchanged.
        Bitmap bitmap = photoAdapter.getBitmap(String.valueOf(photoId));
        if (bitmap != null) {
        	target.setImageBitmap(bitmap);
        }
    }

    private PhotoAlbumAdapter photoAdapter;
}
