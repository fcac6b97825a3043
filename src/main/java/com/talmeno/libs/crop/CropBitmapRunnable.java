/*
 * Wraps a captured bitmap so the crop screen's saveOutput can be run later as a Runnable.
 */
package com.talmeno.libs.crop;

import android.graphics.Bitmap;

final class CropBitmapRunnable implements Runnable {
	// Members
	private final Bitmap bitmap;
    private CropImage cropImage;
    
    //构造函数
	CropBitmapRunnable(CropImage obj,Bitmap bitmap) {
		this.cropImage = obj;
	    this.bitmap = bitmap;
	}

	@Override
	public final void run() {		
	    cropImage.saveOutput(bitmap);		
	}

}
