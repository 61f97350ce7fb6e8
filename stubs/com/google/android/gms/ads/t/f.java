// Stand-in for Google Mobile Ads' interstitial ad (ad services are not rebuilt here): its load
// reports later on the main thread, loaded when an ad unit id is set, else failed; showing a loaded
// ad reports opened, then closed.
package com.google.android.gms.ads.t;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.l;

public class f {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener listener = new AdListener() {
    };
    private boolean loaded;

    public f(Context context) {
    }

    /** Sets the ad unit id. */
    public void d(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Sets the listener. */
    public void c(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(d request) {
        handler.post(new Runnable() {
            public void run() {
                loaded = adUnitId != null;
                if (loaded) {
                    listener.k();
                } else {
                    listener.h(new l(1)); // 1: invalid request, no ad unit id
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        handler.post(new Runnable() {
            public void run() {
                listener.m();
                listener.f();
            }
        });
    }
}
