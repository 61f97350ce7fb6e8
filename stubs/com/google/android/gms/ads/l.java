// Stand-in for Google Mobile Ads' load error (ad services are not rebuilt here).
package com.google.android.gms.ads;

public class l {
    private final int code;

    public l(int code) {
        this.code = code;
    }

    /** The error code. */
    public int a() {
        return code;
    }
}
