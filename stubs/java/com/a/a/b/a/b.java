// Stand-in for the image loader library under its obfuscated names: a thin wrapper handing the work to Universal-Image-Loader 1.9.5.
package com.a.a.b.a;

import com.nostra13.universalimageloader.core.assist.FailReason;

/** FailReason. */
public class b {

    private final FailReason reason;

    public b(FailReason reason) {
        this.reason = reason;
    }

    /** getType(): IO_ERROR, DECODING_ERROR, NETWORK_DENIED, OUT_OF_MEMORY or UNKNOWN. */
    public FailReason.FailType a() {
        return reason.getType();
    }
}
