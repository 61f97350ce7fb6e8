/*
 * Runs the ringtone list screen: it builds a fresh shared MediaPlayer, fills the list from a
 * string array through RingtoneAdapter, wires the seek bar, and shows a Google banner when ads are
 * enabled. Player, list, adapter and seek bar all live in splash.appState, so other classes reach
 * them through that shared object. A static Runnable reposts itself every 100 ms to copy playback
 * progress into the seek bar. It stops when the activity is destroyed and while the user drags the
 * seek bar. Dragging seeks the player and restarts the updates, but only if audio is still
 * playing.
 */
package com.dalridex;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;

import ringtones.alarms.rooster.R;

public class MainActivity extends androidx.appcompat.app.AppCompatActivity implements MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener, MediaPlayer.OnPreparedListener {

    /**
     * Request codes passed to requestPermission for the two storage permissions. The values differ
     * (3 and 4), so a permission result can tell which request it answers.
     */
    static final Integer writeStorageRequestCode = 3;
    static final Integer readStorageRequestCode = 4;
    /**
     * Static so the static progressUpdater can reach it; it is assigned in onCreate, which must
     * run before the updater or onStopTrackingTouch use it.
     */
    private static ProgressCalculator progressHelper;
    static Handler handler = new Handler();
    /**
     * Once posted, this Runnable keeps itself alive by reposting at the end of each run. Only
     * handler.removeCallbacks(progressUpdater) ends the loop.
     */
    static Runnable progressUpdater = new Runnable() {
        public void run() {

            // Both durations stay 0 when the player is null or not playing, so the calculator then
            // gets (0, 0).
            long totalDuration = 0;
            long currentDuration = 0;
            int progress = 0;
            //check progress every 100 milliseconds and update seek bar
            if (splash.appState.player != null && splash.appState.player.isPlaying()) {
                totalDuration = splash.appState.player.getDuration();
            }
            if (splash.appState.player != null && splash.appState.player.isPlaying()) {
                currentDuration = splash.appState.player.getCurrentPosition();
            }
            // The seek bar is always set, even with no playback, from whatever percentOf returns
            // for the current position and total length.
            progress = progressHelper.percentOf(currentDuration, totalDuration);
            splash.appState.seekBar.setProgress(progress);

            handler.postDelayed(progressUpdater, 100);
        }
    };
    LinearLayout bannerContainer;
    Toolbar toolbar;
    private com.google.android.gms.ads.AdView bannerAd;
    private AdView facebookAdView;
    /**
     * Uses splash's class name, so this screen logs under the same tag as splash.
     */
    private final String logTag = splash.class.getSimpleName();

    /**
     * starts updating the seek bar progress on the UI every 100 milliseconds
     */
    public static void startProgressUpdates() {
        // Posting twice without a removeCallbacks in between would start two independent repost
        // loops.
        handler.postDelayed(progressUpdater, 100);
    }

    /**
     * force stop application if player is playing and kill app process
     */
    protected void stopAndExit() {
        if (splash.appState.player.isPlaying() && splash.appState.player != null) {
            splash.appState.player.stop();
        }
        // Kills the whole process rather than just finishing the activity. System.exit follows as
        // a second way to end the process.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }

    /**
     * Empty: nothing happens when a track finishes, and the seek bar keeps its last value.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
    }

    /**
     * initialize UI and other objects
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        toolbar = findViewById(R.id.toolbar11);
        toolbar.setTitle(AdConfig.appName);
        setSupportActionBar(toolbar);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTitle(AdConfig.appName);

        // Publishes this instance through the shared state so code outside this activity can reach
        // the list screen.
        splash.appState.listActivity = this;
        splash.appState.adClosedFlag = false;

        //initialize main player, releasing the one an earlier creation made
        if (splash.appState.player != null) {
            // The player is shared across activity instances. The one a previous onCreate built is
            // released before being replaced, so its native resources are not leaked.
            splash.appState.player.release();
        }
        splash.appState.player = new MediaPlayer();

        //set player on completion listeners
        if (splash.appState.player != null) {
            splash.appState.player.setOnCompletionListener(this);
        }

        //set player on prepared listener
        if (splash.appState.player != null) {
            splash.appState.player.setOnPreparedListener(this);
        }

        // Marks that nothing is playing yet on the new player.
        splash.appState.playing = false;

        //ringtone name list to be displayed in list view
        splash.appState.ringtoneNames = getResources().getStringArray(R.array.list1);

        // The list view and adapter are stored in shared state rather than fields, so code
        // elsewhere can refresh or query them.
        splash.appState.ringtoneList = findViewById(R.id.list_of_ringtones);

        // Lets focusable views inside each row take focus instead of the row swallowing it.
        splash.appState.ringtoneList.setItemsCanFocus(true);

        splash.appState.ringtoneAdapter = new RingtoneAdapter(MainActivity.this, splash.appState.ringtoneNames);

        // Assign adapter to ListView
        splash.appState.ringtoneAdapter.notifyDataSetChanged();
        splash.appState.ringtoneList.setAdapter(splash.appState.ringtoneAdapter);
        splash.appState.ringtoneList.invalidateViews();
        splash.appState.ringtoneList.setVisibility(View.VISIBLE);
        // An anonymous subclass with no overrides, so the list gets SwipeTouchListener's default
        // touch handling.
        splash.appState.ringtoneList.setOnTouchListener(
                new SwipeTouchListener(getApplicationContext()) {
                });

        //pause playback when an item is clicked on list view
        splash.appState.ringtoneList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                // A tap on any row pauses current playback; the tapped position is not used here.
                if (splash.appState.player.isPlaying() && splash.appState.player != null) {
                    splash.appState.player.pause();
                }
            }
        });

        // Created here before the seek bar listener is attached, since seek callbacks depend on
        // it.
        progressHelper = new ProgressCalculator();

        //initialize seek bar
        splash.appState.seekBar = findViewById(R.id.seekBar1);
        // Starts at 0 so a seek bar restored from an earlier instance does not show stale
        // progress.
        splash.appState.seekBar.setProgress(0);
        splash.appState.seekBar.setOnSeekBarChangeListener(this);

        //set mediaplayer on completed listener
        splash.appState.player.setOnCompletionListener(this);

        //find ad container for showing banner ad
        bannerContainer = findViewById(R.id.bannerADS111);

        //show the banner container
        bannerContainer.setVisibility(View.VISIBLE);

        // With ads enabled, a Google AdView is built in code with the configured unit id and
        // standard banner size, handed to AdHelper with the "google_only" mode, then added to the
        // container. facebookAdView is passed as it stands, since this class never assigns it.
        if (splash.appState.adsEnabled) {
            bannerAd = new com.google.android.gms.ads.AdView(this);
            bannerAd.setAdUnitId(AdConfig.bannerAdUnitId);
            bannerAd.setAdSize(AdSize.BANNER);
            AdHelper.showBanner("google_only", bannerAd, facebookAdView);
            bannerContainer.addView(bannerAd);
            // Every callback only logs; no ad event changes the screen or playback.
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

        // Shown on every creation, including after rotation or recreation.
        Toast.makeText(this.getApplicationContext(), getResources().getString(R.string.message3), Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Removing the runnable first stops the 100 ms loop from writing to the seek bar after this
     * screen is gone.
     */
    public void onDestroy() {
        handler.removeCallbacks(progressUpdater);
        if (splash.appState.player.isPlaying() && splash.appState.player != null) {
            splash.appState.player.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // The rate item opens a different store depending on AdConfig.priority. String.valueOf
        // turns a null priority into "null", so neither branch runs then.
        if (String.valueOf(AdConfig.priority).equals("google") && id == R.id.action_rate) {
            AdHelper.rateApp(getApplicationContext(), splash.appState.packageName);
        }

        if (String.valueOf(AdConfig.priority).equals("samsung") && id == R.id.action_rate) {
            AdHelper.openSamsungStore(getApplicationContext(), splash.appState.packageName);
        }

        if (id == R.id.action_exit) {
            // stopAndExit kills the process, so the share check and the super call below are never
            // reached for the exit item.
            stopAndExit();
        }

        if (id == R.id.action_share_app) {
            AdHelper.shareApp(splash.appState.appContext, splash.appState.packageName);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Leaving the screen stops playback rather than pausing it, so returning does not resume the
     * track.
     */
    protected void onPause() {
        if (splash.appState.player.isPlaying() && splash.appState.player != null) {
            splash.appState.player.stop();
        }
        super.onPause();
    }

    public void onPrepared(MediaPlayer mp) {
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    /**
     * Playback is also stopped when the screen comes back to the foreground.
     */
    protected void onResume() {
        if (splash.appState.player.isPlaying() && splash.appState.player != null) {
            splash.appState.player.stop();
        }
        super.onResume();

    }

    /**
     * Halts automatic updates so the updater does not overwrite the thumb position while the user
     * drags.
     */
    public void onStartTrackingTouch(SeekBar seekBar) {
        //stop the progress seek bar while dragging or seeking
        handler.removeCallbacks(progressUpdater);
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        //set the audio file in the current playback or resume position
        handler.removeCallbacks(progressUpdater);
        // When nothing is playing the drag is ignored, and progress updates stay stopped until
        // startProgressUpdates is called again.
        if (!splash.appState.player.isPlaying()) {
            return;
        }
        int totalDuration = splash.appState.player.getDuration();
        // Converts the bar's progress back to a millisecond offset within the track length, the
        // reverse of percentOf.
        int position = progressHelper.percentToMillis(seekBar.getProgress(), totalDuration);
        splash.appState.player.seekTo(position);
        startProgressUpdates();
    }
}
