package com.fennelin.parenting.ui.adapter;

import android.graphics.Bitmap;

final class BitmapMemoryCache extends android.support.v4.b.b {
    BitmapMemoryCache(int maxSize) {
    	
        super(maxSize);
    }

    @Override
    protected final int b(Object objValue) {
    	Bitmap value = (Bitmap) objValue;
        // Byte size of the bitmap: 384 row bytes times 96 rows gives 36864.
        return value.getRowBytes() * value.getHeight();
    }
}
