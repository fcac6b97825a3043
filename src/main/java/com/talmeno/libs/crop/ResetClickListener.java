/*
 * Reset button handler that passes the click on to the crop screen's onResetClicked.
 */
package com.talmeno.libs.crop;

import android.view.View;

final class ResetClickListener implements View.OnClickListener {
    // Members
    private CropImage cropImage;
        
	//构造函数
    ResetClickListener(CropImage context) {
    	this.cropImage = context;
    }

	@Override
	public final void onClick(View view) {
		this.cropImage.onResetClicked();
	}
}
