package com.dalridex;

/**
 * The app's title and its ad settings.
 */
public class AdConfig {
    /**
     * Shown as the splash title, the home screen's action bar title and the share chooser's title.
     */
    static final String appName = "Rooster Ringtones";
    // Google's published sample ad units, which serve test ads only.
    static final String bannerAdUnitId = "ca-app-pub-3940256099942544/6300978111";
    static final String interstitialAdUnitId = "ca-app-pub-3940256099942544/1033173712";
    /**
     * The store that the Rate menu item opens: "google" or "samsung".
     */
    static final String priority = "google";
}
