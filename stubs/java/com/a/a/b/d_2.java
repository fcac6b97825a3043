// Stand-in for the image loader library under its obfuscated names: a thin wrapper handing the work to Universal-Image-Loader 1.9.5.
package com.a.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/** ImageLoader. */
public class d_2 {

    private static final d_2 INSTANCE = new d_2();

    /** getInstance() */
    public static d_2 a() {
        return INSTANCE;
    }

    /** init(configuration) */
    public void a(e_2 configuration) {
        ImageLoader.getInstance().init(configuration.configuration);
    }

    /** displayImage(uri, view, options); null options take the configuration's defaults. */
    public void a(String uri, ImageView view, c_2 options) {
        ImageLoader.getInstance().displayImage(uri, view, options == null ? null : options.options);
    }

    /** displayImage(uri, view, options, listener) */
    public void a(String uri, ImageView view, c_2 options, com.a.a.b.f.a listener) {
        ImageLoader.getInstance().displayImage(uri, view, options == null ? null : options.options, listener);
    }
}
