/*
 * A thread whose only work is to post a CropLoadRunnable to the crop screen's handler, so the load
 * itself runs on the handler's thread.
 */
package com.talmeno.libs.crop;

import android.content.Intent;

final class CropLoadThread extends Thread {
    // Members
	CropImage cropImage;
    private final Intent intent;
    
 	CropLoadThread(CropImage cropImage, Intent intent) {
 	    this.cropImage = cropImage;
 	    this.intent = intent;
 	}

 	@Override
 	public final void run() {
 	    cropImage.handler.post(new CropLoadRunnable(this,intent));
 	    super.run();
 	}
 }
