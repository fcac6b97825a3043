/*
 * Hands the current bitmap to the handler's thread for swapping, blocks until that swap finishes,
 * then runs the highlight updater. It must run off the handler's thread, because it waits for a
 * runnable posted there.
 */
package com.talmeno.libs.crop;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

final class BitmapSyncRunnable implements Runnable {
        final CropImage cropImage;

        BitmapSyncRunnable(CropImage ci) {
            this.cropImage = ci;
        }

        @Override
        public final void run() {
            final CountDownLatch latch = new CountDownLatch(1);
            final Bitmap b = cropImage.bitmap;
            cropImage.handler.post(new BitmapSwapRunnable(this ,b, latch));
            try {
                latch.await();
            } catch (InterruptedException e) {
                // An interrupt while waiting is rethrown unchecked, so the highlight update is
                // skipped.
                throw new RuntimeException(e);
            }
            cropImage.highlightUpdater.run();
        }
    }
