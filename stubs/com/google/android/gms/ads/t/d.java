// Stand-in for Google Mobile Ads' ad request and its builder (ad services are not rebuilt here).
package com.google.android.gms.ads.t;

public class d {
    public static class a {
        /** Builds the request. */
        public d b() {
            return new d();
        }
    }
}
