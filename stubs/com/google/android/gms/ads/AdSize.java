// Stand-in for Google Mobile Ads' ad size (ad services are not rebuilt here).
package com.google.android.gms.ads;

public class AdSize {
    /** The standard banner size. */
    public static final AdSize BANNER = new AdSize();
}
