// Stand-in for Google Mobile Ads' ad listener (ad services are not rebuilt here): every event is
// an empty method that the app overrides.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** Ad closed. */
    public void f() {
    }

    /** Ad failed to load. */
    public void h(l error) {
    }

    /** Ad left the application. */
    public void j() {
    }

    /** Ad loaded. */
    public void k() {
    }

    /** Ad clicked. */
    public void l() {
    }

    /** Ad opened. */
    public void m() {
    }
}
