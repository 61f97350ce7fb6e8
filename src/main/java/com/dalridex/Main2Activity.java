package com.dalridex;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;

import ringtones.alarms.rooster.R;

/**
 * First screen after the splash. Its buttons ask for storage permissions, open the write-settings
 * screen or go to the ringtone list, and it can show a banner ad.
 */
public class Main2Activity extends androidx.appcompat.app.AppCompatActivity {
    LinearLayout bannerContainer;
    Button storagePermissionButton;
    Button settingsButton;
    Button goButton;
    private com.google.android.gms.ads.AdView bannerAd;
    private AdView facebookAdView;
    Toolbar toolbar;
    private final String logTag = splash.class.getSimpleName();

    private void requestPermission(String permissionName, Integer permissionRequestCode) {
        // permission has not been granted.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, permissionName) != PackageManager.PERMISSION_GRANTED) {
            // true if the user denied the request previously, but didn't check the
            // "Don't ask again" checkbox.
            if (androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this, permissionName)) {
                // Both branches send the same request. The request code is how the result is told
                // apart from others.
                androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{permissionName}, permissionRequestCode);
                // request the permission.
            } else {
                //this call is responsible for showing the permission request popup/dialog
                androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{permissionName}, permissionRequestCode);
            }
        } else {
            // Only reached when the permission is already held.
            Toast.makeText(this, permissionName + " is already granted.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void openWriteSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + this.getPackageName()));
            // Starting the settings screen can throw, for example when no activity handles the
            // intent. The exception is logged, so the click does nothing instead of crashing.
            try {
                startActivity(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void openMainActivity() {

        startActivity(new Intent(this, MainActivity.class));
        // This screen is finished, so Back from the list does not return here.
        this.finish();
    }

    /**
     * initialize UI and the banner ad
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        toolbar = findViewById(R.id.toolbar26);
        toolbar.setTitle(AdConfig.appName);
        setSupportActionBar(toolbar);

        // Other classes reach this activity through splash.appState.
        splash.appState.settingsActivity = this;

        splash.appState.adClosed = true;

        //initialize buttons
        storagePermissionButton = findViewById(R.id.permission5);
        settingsButton = findViewById(R.id.permission6);
        goButton = findViewById(R.id.buttonGO);

        /**
         * Request permission to write/Read file for accessing external storage files
         */
        storagePermissionButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                splash.appState.selectedName = "";
                // selectedName ends up holding the last permission checked, which is the read
                // permission.
                splash.appState.selectedName = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                // check if permission has already been granted.
                if (androidx.core.content.ContextCompat.checkSelfPermission(Main2Activity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    // Write and read storage are checked one after the other, using request codes
                    // 3 and 4 from MainActivity.
                    requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, MainActivity.writeStorageRequestCode);
                } else {
                    Toast.makeText(getApplicationContext(), "PERMISSION ALREADY GRANTED", Toast.LENGTH_LONG).show();
                }
                splash.appState.selectedName = Manifest.permission.READ_EXTERNAL_STORAGE;
                // check if permission has already been granted.
                if (androidx.core.content.ContextCompat.checkSelfPermission(Main2Activity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, MainActivity.readStorageRequestCode);
                } else {
                    Toast.makeText(getApplicationContext(), "PERMISSION ALREADY GRANTED", Toast.LENGTH_LONG).show();
                }
            }
        });

        /**
         * open the system screen that lets this app modify system settings
         */
        settingsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                openWriteSettings();
            }
        });
        /**
         * open The main Activity for viewing the ringtones list
         */
        goButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                openMainActivity();
            }
        });

        bannerContainer = findViewById(R.id.bannerADS222);

        //show the banner container
        bannerContainer.setVisibility(View.VISIBLE);
        //show banner ad if ads is enabled
        if (splash.appState.adsEnabled) {
            // The ad view is created and added only when ads are enabled. Otherwise the container
            // stays empty and hidden.
            bannerAd = new com.google.android.gms.ads.AdView(this);
            bannerAd.setAdUnitId(AdConfig.bannerAdUnitId);
            bannerAd.setAdSize(AdSize.BANNER);
            AdHelper.showBanner("google_only", bannerAd, facebookAdView);
            bannerContainer.addView(bannerAd);
            // The listener only logs ad events. Nothing in the layout changes when an ad fails to
            // load.
            bannerAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    Log.d(logTag, "google banner ad closed");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Log.d(logTag, "google banner ad failed to load : " + loadAdError.getCode());
                }

                @Override
                public void onAdLeftApplication() {
                    Log.d(logTag, "google banner ad left application");
                }

                @Override
                public void onAdLoaded() {
                    Log.d(logTag, "google banner ad loaded");
                }

                @Override
                public void onAdClicked() {
                    Log.d(logTag, "google banner ad clicked");
                }

                @Override
                public void onAdOpened() {
                    Log.d(logTag, "google banner ad opened");
                }
            });
        } else {
            bannerContainer.setVisibility(View.GONE);
        }

        //hide the banner container if ads is not enabled
        if (!splash.appState.adsEnabled) {
            bannerContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * rating to play store or samsung galaxy store, exit and share
     */

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //rate this app on google
        if (String.valueOf(AdConfig.priority).equals("google") && id == R.id.action_rate) {
            AdHelper.rateApp(getApplicationContext(), splash.appState.packageName);
        }
        //rate this app to samsung
        if (String.valueOf(AdConfig.priority).equals("samsung") && id == R.id.action_rate) {
            AdHelper.openSamsungStore(getApplicationContext(), splash.appState.packageName);
        }

        //exit the app
        if (id == R.id.action_exit) {
            // Exit here only finishes this activity, unlike MainActivity, which kills the process.
            this.finish();
        }
        //share this app
        if (id == R.id.action_share_app) {
            AdHelper.shareApp(splash.appState.appContext, splash.appState.packageName);
        }
        // Every item is still passed to super, and its result is returned.
        return super.onOptionsItemSelected(item);
    }
}
