/*
 * Shows a full-screen, portrait splash screen, fills the static AppState holder that other screens
 * read, prepares a Google interstitial and counts down before moving on. With ads enabled, a
 * five-second timer labels its ticks and then passes the interstitial, the current activity and
 * the Main2Activity intent to AdHelper.showInterstitial. Closing the ad opens Main2Activity while
 * AppState.adClosed is false. Stopping or destroying the screen releases the ads, and the back key
 * also ends the whole process.
 */
package com.dalridex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import ringtones.alarms.rooster.R;

public class splash extends AppCompatActivity {
    TextView splashTextView, appTitleView, versionView;
    com.google.android.gms.ads.InterstitialAd adInterstitial;
    CountDownTimer iTimer;
    /**
     * Counts timer ticks for the on-screen label and is reset to 0 in onCreate before the timer
     * starts.
     */
    Integer tickCount;
    String countText;
    private final String tag = splash.class.getSimpleName();
    private InterstitialAd facebookAd;
    /**
     * The other screens reach the shared state through this field.
     */
    static final AppState appState = new AppState();

    /**
     * Static fields shared by every screen; onCreate sets the context, intents, package name,
     * market link and ad flags before any other screen runs.
     */
    public static class AppState {
        static Context appContext;
        static Intent mainIntent;
        static Intent main2Intent;
        static Activity currentActivity;
        static Activity listActivity;
        static Activity settingsActivity;
        static Uri marketUri;
        static Boolean interstitialShown;
        static Boolean rewardEnabled;
        static Boolean bannerEnabled;
        static String packageName;
        static Boolean adsEnabled;
        static MediaPlayer player;
        static String mediaPath;
        static String[] ringtoneNames;

        static RingtoneAdapter ringtoneAdapter;
        static String selectedName;
        static boolean playing;
        static SeekBar seekBar;
        static ListView ringtoneList;
        static Boolean adClosed = false;
        static Boolean adClosedFlag = false;
    }

    /**
     * Works only while ads are enabled: it destroys the Facebook ad if one exists and drops the
     * reference to the Google interstitial.
     */
    protected void releaseAds() {
        if (AppState.adsEnabled == true) {
            if (facebookAd != null) facebookAd.destroy();
            if (adInterstitial != null) {
                adInterstitial = null;
            }
        }
    }

    /**
     * System.exit(0) stops the whole process, not just this activity.
     */
    public void exitApp() {
        finish();
        System.exit(0);
    }

    /**
     * Finishing the splash keeps it off the back stack, so Back from the next screen does not
     * return here.
     */
    public void openMainActivity() {
        Intent intent = new Intent(this, Main2Activity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Ads are released before exitApp because nothing runs after System.exit.
        releaseAds();
        exitApp();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        splashTextView = findViewById(R.id.textViewSplash);
        appTitleView = findViewById(R.id.AppTitle);
        appTitleView.setText(AdConfig.appName);

        AppState.appContext = this.getApplicationContext();
        // This activity is the one later handed to AdHelper.showInterstitial when the timer ends.
        AppState.currentActivity = this;
        AppState.mainIntent = new Intent(this, MainActivity.class);
        AppState.main2Intent = new Intent(this, Main2Activity.class);

        AppState.adsEnabled = true;
        AppState.interstitialShown = false;
        AppState.rewardEnabled = false;
        AppState.bannerEnabled = false;
        AppState.adClosed = false;
        tickCount = 0;

        AppState.packageName = this.getApplicationContext().getPackageName();
        AppState.marketUri = Uri.parse("market://details?id=" + AppState.packageName);

        versionView = findViewById(R.id.VersionApplication);
        // Builds a label like "<txt6 text> : (1.0)" from the version that AdHelper reports.
        versionView.setText(getResources().getString(R.string.txt6) + " : (" + AdHelper.getAppVersion(this.getApplicationContext()) + ")");

        if(AppState.adsEnabled) {
            adInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
            adInterstitial.setAdUnitId(AdConfig.interstitialAdUnitId);
            new com.google.android.gms.ads.AdRequest.Builder().build();

            adInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Handle Ad closed
                    Log.d(tag, "google Interstitial ad closed");

                    // Navigates only while adClosed is still false, the value onCreate sets. If
                    // another screen has set it to true, closing the ad leaves this screen in
                    // place.
                    if (AppState.adClosed.equals(false)) {
                        openMainActivity();
                    }
                }
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Handle Ad Failed to load
                    Log.d(tag, "google Interstitial Failed To Load : " + loadAdError.getCode());
                }
                @Override
                public void onAdLeftApplication() {
                    // Handle Ad left application event
                    Log.d(tag, "google Interstitial Left Application");
                }
                @Override
                public void onAdLoaded() {
                    // Handle Ad loaded event
                    Log.d(tag, "google Interstitial loaded");
                }
                @Override
                public void onAdClicked() {
                    // Handle Ad clicked event
                    Log.d(tag, "google Interstitial ad clicked");
                }
                @Override
                public void onAdOpened() {
                    // handle Ad opened event
                    Log.d(tag, "google Interstitial ad opened");
                }
            });
        }

        if (AppState.adsEnabled) {
            // The "google_only" mode is passed along with both ad objects, and the Facebook one
            // may still be null.
            AdHelper.loadInterstitial("google_only", adInterstitial, facebookAd);
        }

        // Count down on the splash screen before moving on
        iTimer = !AppState.adsEnabled ?
            new CountDownTimer(2000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Labels count up from 1 and stop at "( 9 / 2 )" because of the check below
                    // 10. A 2000 ms timer at 1000 ms intervals gives only about two ticks, so
                    // usually "( 1 / 2 )" and "( 2 / 2 )" appear.
                    tickCount = tickCount + 1;
                    if(tickCount < 10) {
                        countText = "( " + tickCount.toString() + " / 2 )";
                        splashTextView.setText(countText);
                    }
                }

                @Override
                public void onFinish() {
                    // Without ads, the end of the countdown goes straight to Main2Activity.
                    openMainActivity();
                }
            }
            :
            new CountDownTimer(5000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tickCount = tickCount + 1;
                    // Over 5000 ms at 1000 ms steps, the labels run "( 1 / 4 )" to "( 4 / 4 )". A
                    // fifth tick, if it comes, leaves the text unchanged.
                    if (tickCount < 5) {
                        countText = "( " + tickCount.toString() + " / 4 )";
                        splashTextView.setText(countText);
                    }
                }

                @Override
                public void onFinish() {
                // From here, Main2Activity is reached through the interstitial flow, either from
                // inside AdHelper with main2Intent or from the ad's onAdClosed listener.
                if (AppState.adsEnabled)
                    AdHelper.showInterstitial("google_only", adInterstitial, facebookAd, AppState.currentActivity, AppState.main2Intent, true);
                }
            }
        ;
        iTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onFinish from firing after the activity is gone, which would otherwise
        // show an ad or open Main2Activity from a destroyed screen.
        iTimer.cancel();
        releaseAds();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Also runs once openMainActivity finishes the splash, so the ad objects are released as
        // soon as the next screen takes over.
        releaseAds();
        super.onStop();
    }
}
