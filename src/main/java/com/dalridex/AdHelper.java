/*
 * Loads the Google banner and interstitial with a fresh AdRequest each time, and shows a loaded
 * interstitial or else goes straight on to the next screen. It also sends the user to a store page
 * or a share chooser through intents. Every intent it starts carries FLAG_ACTIVITY_NEW_TASK, so
 * any Context can be passed in, not just an Activity.
 */
package com.dalridex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;

/**
 * Loads and shows the ads, and opens the store and share screens. Only the "google_only" network
 * is used, so the Facebook ads are never touched.
 */
public class AdHelper {
    public static void showBanner(String network, com.google.android.gms.ads.AdView bannerAd, AdView facebookAdView) {
        // Only the Google banner is loaded; the network name and the Facebook view are not read.
        bannerAd.loadAd(new AdRequest.Builder().build());
    }

    public static void loadInterstitial(String network, com.google.android.gms.ads.InterstitialAd interstitialAd, InterstitialAd facebookAd) {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the interstitial when it is loaded; otherwise starts the intent at once, finishing the
     * activity when asked to.
     */
    public static void showInterstitial(String network, com.google.android.gms.ads.InterstitialAd interstitialAd, InterstitialAd facebookAd,
                                        Activity activity, Intent intent, boolean finish) {
        // A null interstitial takes the same path as one that has not loaded yet, so callers
        // without an ad still move on. Once the ad is shown, this method neither starts the intent
        // nor finishes the activity.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            activity.startActivity(intent);
            if (finish) {
                activity.finish();
            }
        }
    }

    public static void rateApp(Context context, String packageName) {
        // The market scheme opens whichever installed store handles it, on this package's details
        // page.
        openUri(context, "market://details?id=" + packageName);
    }

    public static void openSamsungStore(Context context, String packageName) {
        openUri(context, "samsungapps://ProductDetail/" + packageName);
    }

    public static void shareApp(Context context, String packageName) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + packageName);
        // The chooser is titled with AdConfig.appName. The shared text is the public Play Store
        // link for the package.
        Intent chooser = Intent.createChooser(share, AdConfig.appName);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package cannot be found, the version is the empty string rather than an
            // exception.
            return "";
        }
    }

    /**
     * Shared by rateApp and openSamsungStore; it adds the new-task flag for the same reason as
     * shareApp.
     */
    private static void openUri(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
