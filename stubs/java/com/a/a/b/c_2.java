// Stand-in for the image loader library under its obfuscated names: a thin wrapper handing the work to Universal-Image-Loader 1.9.5.
package com.a.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/** DisplayImageOptions. */
public class c_2 {

    final DisplayImageOptions options;

    c_2(DisplayImageOptions options) {
        this.options = options;
    }

    /** DisplayImageOptions.Builder; the no-argument switches turn one option on each. */
    public static class a {

        private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        /** resetViewBeforeLoading */
        public a a() {
            builder.resetViewBeforeLoading(true);
            return this;
        }

        /** cacheInMemory */
        public a b() {
            builder.cacheInMemory(true);
            return this;
        }

        /** cacheOnDisk */
        public a c() {
            builder.cacheOnDisk(true);
            return this;
        }

        /** considerExifParams */
        public a d() {
            builder.considerExifParams(true);
            return this;
        }

        /** imageScaleType */
        public a a(com.a.a.b.a.d scaleType) {
            builder.imageScaleType(scaleType.type);
            return this;
        }

        /** bitmapConfig */
        public a a(Bitmap.Config config) {
            builder.bitmapConfig(config);
            return this;
        }

        /** displayer */
        public a a(com.a.a.b.c.b displayer) {
            builder.displayer(displayer);
            return this;
        }

        /** build() */
        public c_2 e() {
            return new c_2(builder.build());
        }
    }
}
