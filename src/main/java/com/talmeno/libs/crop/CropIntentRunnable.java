/*
 * Starts the crop screen for a gallery image. It passes the picked URI, a fixed 1:1 aspect, the
 * helper's output size, no rotation and a fixed output path. The result returns with request code
 * 100 to whichever host, activity or fragment, created the helper.
 */
package com.talmeno.libs.crop;

import android.content.Intent;

final class CropIntentRunnable implements Runnable {
    // Members
    private final Intent intent;

    private CropHelper cropHelper;
    //构造函数
   	CropIntentRunnable(CropHelper obj ,Intent intent) {
   		cropHelper = obj;
	    this.intent = intent;
	}

	@Override
	public final void run() { 
	        // Must match the path read back in CropHelper's request-code 100 branch, or the
	        // cropped image will not be found.
	        cropHelper.cropPath = ("/sdcard/crop_temp");
	        
	        Intent i = new Intent(cropHelper.activity.getApplicationContext(),CropImage.class);
		     
		    i.setData(intent.getData());//path of picture
		    
		    i.putExtra("crop", true);         
		    i.putExtra("scale",true);
		    i.putExtra("aspectX",1);
		    i.putExtra("aspectY",1); 
		    
		    i.putExtra("outputX",cropHelper.outputWidth);
		    i.putExtra("outputY",cropHelper.outputHeight);         
		    i.putExtra("rotate",0);    
		    i.putExtra("output",cropHelper.cropPath);//保存路径	        
		    //如果是调用者是Activity	
		    if(cropHelper.isActivityHost){
		         cropHelper.activity.startActivityForResult(i, 100); 
		    }else{
		    	cropHelper.fragment.startActivityForResult(i, 100);
		    }
	}
}
