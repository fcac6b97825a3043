// Stand-in for the image loader library's entry point under this name: hands the work to the same Universal-Image-Loader wrapper.
package com.thirdparty.loader.core;

import com.a.a.b.d_2;

public final class Loader {

    private Loader() {
    }

    /** The image loader singleton. */
    public static d_2 getInstance() {
        return d_2.a();
    }
}
