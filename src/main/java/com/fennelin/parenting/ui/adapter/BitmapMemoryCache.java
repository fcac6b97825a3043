/*
 * LRU bitmap cache whose capacity counts bytes, since each entry weighs row bytes times height.
 */
package com.fennelin.parenting.ui.adapter;

import android.graphics.Bitmap;

final class BitmapMemoryCache extends android.util.LruCache<String, Bitmap> {
    BitmapMemoryCache(int maxSize) {
    	
        super(maxSize);
    }

    @Override
    protected final int sizeOf(String key, Bitmap value) {
        return value.getRowBytes() * value.getHeight();
    }
}
