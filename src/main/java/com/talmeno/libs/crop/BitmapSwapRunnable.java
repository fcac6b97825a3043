/*
 * Swaps a new bitmap into the crop screen on the handler's thread, then releases the waiting
 * thread through the latch.
 */
package com.talmeno.libs.crop;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

final class BitmapSwapRunnable implements Runnable {
    // Members
    private final Bitmap bitmap;
    private final CountDownLatch latch;

    private BitmapSyncRunnable syncRunnable;
    
	BitmapSwapRunnable(BitmapSyncRunnable obj, Bitmap bitmap, CountDownLatch latch) {
		this.syncRunnable = obj;
	    this.bitmap = bitmap;
	    this.latch = latch;
	}

	@Override
	public final void run() {
	    // The view gets the new bitmap before the old one is recycled, so the view never holds a
	    // recycled bitmap. A null or identical bitmap leaves everything as it is.
	    if (bitmap != syncRunnable.cropImage.bitmap && bitmap != null) {
	    	syncRunnable.cropImage.imageView.setBitmap(bitmap);
	    	syncRunnable.cropImage.bitmap.recycle();
	    	syncRunnable.cropImage.bitmap = bitmap;
	    }
	    
	    if (syncRunnable.cropImage.imageView.getScale() == 1f) {
	    	syncRunnable.cropImage.imageView.center(true, true);
	    }
	    
	    // Counting down lets the thread waiting in BitmapSyncRunnable carry on.
	    latch.countDown();
	}
}
