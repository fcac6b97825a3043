/*
 * Builds the initial crop box on the handler's thread after CropMatrixRunnable has captured the
 * image matrix. It removes any previous highlight, centres a new one on the bitmap and adds it to
 * the view. If that leaves only one highlight, it becomes the focused crop.
 */
package com.talmeno.libs.crop;

import android.graphics.Rect;
import android.graphics.RectF;

final class CropMatrixFinisher implements Runnable {
    // Members
    private CropMatrixRunnable updater;
    
 	CropMatrixFinisher(CropMatrixRunnable obj) {
 		updater = obj;
    }

	@Override
	public final void run() {
	    // If we don't have an old HighlightView, just make the new one and move on.
	    if (updater.cropImage.highlightView != null) {
	    	updater.cropImage.imageView.removeHighlight(updater.cropImage.highlightView);
	    }
	    updater.cropImage.highlightView = new HighlightView(updater.cropImage.imageView);
	    final int width = updater.cropImage.bitmap.getWidth();
	    final int height = updater.cropImage.bitmap.getHeight();
	    Rect imageRect = new Rect(0, 0, width, height);

	    // Make the default size about 4/5 of the width or height
	    int cropWidth = Math.min(width, height) * 4 / 5;
	    int cropHeight = cropWidth;

	    // If the aspect is specified, adjust the width or height
	    if (updater.cropImage.aspectX != 0 && updater.cropImage.aspectY != 0) {
	        // The longer aspect side keeps the default length and the other side is scaled.
	        // Example: a 1000x600 bitmap gives 480, and with aspect 4:3 the height becomes 360,
	        // placed at (260, 120).
	        if (updater.cropImage.aspectX > updater.cropImage.aspectY) 
	        {            
		      cropHeight = (int)(cropWidth * updater.cropImage.aspectY / updater.cropImage.aspectX);	        		
	        }
	        else 
	        {
	            cropWidth = (int)(cropHeight * updater.cropImage.aspectX / updater.cropImage.aspectY);
	        }
	    }

	    int x = (width - cropWidth) / 2;
	    int y = (height - cropHeight) / 2;
	    
	    RectF cropRect = new RectF(x, y, x + cropWidth, y + cropHeight);
	    
	    // The ratio is locked in setup only when both aspect values are nonzero.
	    boolean fixedAspectRatio = (updater.cropImage.aspectX != 0 && updater.cropImage.aspectY != 0);
	    updater.cropImage.highlightView.setup(updater.imageMatrix, imageRect, cropRect, updater.cropImage.circleCrop, fixedAspectRatio);
	    updater.cropImage.imageView.addHighlight(updater.cropImage.highlightView);
	    updater.cropImage.imageView.invalidate();
	    // A highlight becomes the crop target and gets focus only when it is the only one.
	    if (updater.cropImage.imageView.highlightViews.size() == 1) {
	    	updater.cropImage.crop = updater.cropImage.imageView.highlightViews.get(0);
	    	updater.cropImage.crop.focused = true;
	    }
	}
}
