// Stand-in for the image loader library under its obfuscated names: a thin wrapper handing the work to Universal-Image-Loader 1.9.5.
package com.a.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/** ImageScaleType. */
public enum d {
    EXACTLY(ImageScaleType.EXACTLY);

    public final ImageScaleType type;

    d(ImageScaleType type) {
        this.type = type;
    }
}
