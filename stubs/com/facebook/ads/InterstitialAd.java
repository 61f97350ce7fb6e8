// Stand-in for Facebook Audience Network's interstitial ad (ad services are not rebuilt here): the
// app only releases it.
package com.facebook.ads;

public class InterstitialAd {
    /**
     * No-op, unlike the SDK.
     */
    public void destroy() {
    }
}
