// Stand-in for the image loader library under its obfuscated names: a thin wrapper handing the work to Universal-Image-Loader 1.9.5.
package com.a.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/** ImageLoaderConfiguration. */
public class e_2 {

    final ImageLoaderConfiguration configuration;

    e_2(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }

    /** ImageLoaderConfiguration.Builder */
    public static class a {

        private final ImageLoaderConfiguration.Builder builder;

        public a(Context context) {
            builder = new ImageLoaderConfiguration.Builder(context);
        }

        /** denyCacheImageMultipleSizesInMemory */
        public a a() {
            builder.denyCacheImageMultipleSizesInMemory();
            return this;
        }

        /** threadPriority: below normal, so loading does not slow the screen */
        public a b() {
            builder.threadPriority(Thread.NORM_PRIORITY - 2);
            return this;
        }

        /** diskCacheFileNameGenerator */
        public a a(com.a.a.a.a.b.c generator) {
            builder.diskCacheFileNameGenerator(generator);
            return this;
        }

        /** tasksProcessingOrder */
        public a a(com.a.a.b.a.g order) {
            builder.tasksProcessingOrder(order.type);
            return this;
        }

        /** writeDebugLogs */
        public a c() {
            builder.writeDebugLogs();
            return this;
        }

        /** build() */
        public e_2 d() {
            return new e_2(builder.build());
        }
    }
}
