/*
 * Starts the crop screen for the camera photo, passing the EXIF rotation read from the photo file.
 * CropHelper posts it with a delay from the camera result. It reports back with request code 100,
 * and CropHelper then decodes the image from the output path.
 */
package com.talmeno.libs.crop;

import android.content.Intent;

import java.io.File;

final class CropFileRunnable implements Runnable {
    // Members
    private final File file;

    private CropHelper cropHelper;
    //构造函数
   	CropFileRunnable(CropHelper obj,File file) {
   		cropHelper = obj;
	    this.file = file;
	}

	@Override
	public final void run() {  
    	int degree = CropHelper.getExifRotation(file.getAbsolutePath());     	
    	
        // The crop screen is given this path as its output, and CropHelper's request-code 100
        // branch reads the same path.
        cropHelper.cropPath = ("/sdcard/crop_temp");	        
        
        Intent i = new Intent(cropHelper.activity.getApplicationContext(),CropImage.class);
	     
	    i.setData(cropHelper.imageUri);//path of picture
	    
	    i.putExtra("crop", true);         
	    i.putExtra("scale",true);
	    i.putExtra("aspectX",1);
	    i.putExtra("aspectY",1); 
	    
	    i.putExtra("outputX",cropHelper.outputWidth);
	    i.putExtra("outputY",cropHelper.outputHeight);         
	    i.putExtra("rotate",degree);    
	    i.putExtra("output",cropHelper.cropPath);//保存路径	        
	    //如果是调用者是Activity	
	    if(cropHelper.isActivityHost){
	        cropHelper.activity.startActivityForResult(i, 100); 
	    }else{
	    	cropHelper.fragment.startActivityForResult(i, 100);
	    }
	    
	}
}
