// Stand-in for Google Mobile Ads' ad size (ad services are not rebuilt here).
package com.google.android.gms.ads;

public class f {
    /** The standard banner size. */
    public static final f k = new f();
}
