/*
 * Cancel button handler that reports RESULT_CANCELED to the caller and closes the crop screen.
 */
package com.talmeno.libs.crop;

import android.app.Activity;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    // Members
    private CropImage cropImage;
        
	//构造函数
    CancelClickListener(CropImage context) {
    	this.cropImage = context;
    }

	@Override
	public final void onClick(View view) {
		// The result is set before finish so that the caller receives it.
		this.cropImage.setResult(Activity.RESULT_CANCELED);
		this.cropImage.finish();
	}
}
