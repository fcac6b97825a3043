/*
 * On the handler's thread, shows the loading view in place of the image, then has the crop screen
 * read its extras and load the image from the intent.
 */
package com.talmeno.libs.crop;

import android.content.Intent;
import android.view.View;

final class CropLoadRunnable implements Runnable {
    // Members
    private final Intent intent;

    private CropLoadThread loader;
    //构造函数
   	CropLoadRunnable(CropLoadThread obj,Intent intent) {
    	loader = obj;
	    this.intent = intent;
	}

	@Override
	public final void run() {
	    this.loader.cropImage.loadingView.setVisibility(View.VISIBLE);
	    this.loader.cropImage.imageView.setVisibility(View.GONE);
	    loader.cropImage.loadExtras(intent);
	    loader.cropImage.onImageLoad(intent);
	}
}
