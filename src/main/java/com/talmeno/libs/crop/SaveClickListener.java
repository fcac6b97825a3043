/*
 * Save button handler that passes the click straight to the crop screen's onSaveClicked.
 */
package com.talmeno.libs.crop;

import android.view.View;

final class SaveClickListener implements View.OnClickListener {
    // Members
    private CropImage cropImage;
        
	//构造函数
    SaveClickListener(CropImage context) {
    	this.cropImage = context;
    }

	@Override
	public final void onClick(View view) {
    	this.cropImage.onSaveClicked();
	}   	
}
