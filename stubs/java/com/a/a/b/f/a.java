// Stand-in for the image loader library under its obfuscated names: a thin wrapper handing the work to Universal-Image-Loader 1.9.5.
package com.a.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/** SimpleImageLoadingListener with the callbacks a() started, a(reason) failed, a(bitmap) complete. */
public class a extends SimpleImageLoadingListener {

    public void a() {
    }

    public void a(com.a.a.b.a.b failReason) {
    }

    public void a(Bitmap loadedImage) {
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        a();
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        a(new com.a.a.b.a.b(failReason));
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        a(loadedImage);
    }
}
