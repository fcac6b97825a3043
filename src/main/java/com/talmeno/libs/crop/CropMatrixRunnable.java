/*
 * Captures the image view's current matrix and posts CropMatrixFinisher, which reads that matrix
 * through imageMatrix to place the crop box.
 */
package com.talmeno.libs.crop;

import android.graphics.Matrix;

final class CropMatrixRunnable implements Runnable {
    final CropImage cropImage;
 	Matrix imageMatrix;
 	private float inverseScale;

 	CropMatrixRunnable(CropImage img) {
 	    cropImage = img;
 	    inverseScale = 1.0f;
 	}

 	@Override
 	public final void run() {
 	    imageMatrix = cropImage.imageView.getImageMatrix();

 	    inverseScale = 1.0f / inverseScale;
 	    cropImage.handler.post(new CropMatrixFinisher(this));
 	}
 }
