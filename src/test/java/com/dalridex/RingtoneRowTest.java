/*
 * Covers the ringtone rows of the list screen. Before each test, the player shadow learns an 800
 * ms length for every row's sound. Play, pause and row switching are checked against the shared
 * player in splash.appState and the seek bar. Other tests cover the seek bar stopping its updates
 * and seeking, and the ringtone and alarm buttons with the write-settings permission allowed and
 * denied.
 */
package com.dalridex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Process;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import ringtones.alarms.rooster.R;

/**
 * The rows of the ringtone list: play / pause with the seek bar, and set as ringtone or alarm.
 */
@RunWith(RobolectricTestRunner.class)
public class RingtoneRowTest {
    /**
     * 800 ms per sound: half of it is 400 ms, which is 50 % on the seek bar.
     */
    private static final int DURATION = 800;
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity list;
    private ListView rows;

    /** The sounds of the rows, in the order of list1. */
    private static final int[] SOUNDS = {R.raw.rooster1, R.raw.rooster2, R.raw.rooster3, R.raw.rooster4, R.raw.rooster5};

    private DataSource sound(int row) {
        return DataSource.toDataSource(app, Uri.parse("android.resource://ringtones.alarms.rooster/" + SOUNDS[row]));
    }

    /** The host's part: the device's decoder knows each sound's length. */
    @Before
    public void setUp() {
        for (int row = 0; row < SOUNDS.length; row++) {
            // ShadowMediaPlayer needs media info for a data source before setDataSource. MediaInfo
            // takes the duration and a preparation delay of 0 ms.
            ShadowMediaPlayer.addMediaInfo(sound(row), new ShadowMediaPlayer.MediaInfo(DURATION, 0));
        }
        // Each test starts on a list reached through the splash and home screens.
        list = AppFlowTest.list();
        rows = list.findViewById(R.id.list_of_ringtones);
    }

    private void click(int row, int button) {
        // Child index equals row position because the list is still scrolled to the top.
        rows.getChildAt(row).findViewById(button).performClick();
    }

    private void allowWriteSettings(int mode) {
        // Sets the write-settings app op for this app's uid and package, allowing or denying it.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), mode);
    }

    @Test
    public void playPausesAndSwitchesWhileTheSeekBarFollows() {
        SeekBar seekBar = list.findViewById(R.id.seekBar1);
        click(0, R.id.buttonPlay);
        assertTrue(splash.appState.player.isPlaying());
        assertEquals(sound(0), shadowOf(splash.appState.player).getDataSource());
        AppFlowTest.idle(DURATION / 2);
        // 400 ms into the 800 ms sound, progress should be about 50, within 15 either way.
        assertEquals(50, seekBar.getProgress(), 15);

        // A second click on the row that is playing pauses it.
        click(0, R.id.buttonPlay);
        assertFalse(splash.appState.player.isPlaying());

        // Another row switches the player to its own sound.
        click(1, R.id.buttonPlay);
        assertTrue(splash.appState.player.isPlaying());
        assertEquals(sound(1), shadowOf(splash.appState.player).getDataSource());

        // As on a device, asking an idle player for its duration would put it into its error state.
        shadowOf(splash.appState.player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // The IOException is thrown from setDataSource, so row 2 never starts.
        ShadowMediaPlayer.addException(sound(2), new IOException("unreadable"));
        click(2, R.id.buttonPlay);
        AppFlowTest.idle(200);
        // After the failed start and 200 ms of updates, the player must still be IDLE, not ERROR.
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(splash.appState.player).getState());
    }

    @Test
    public void closingTheListEndsTheSeekBarUpdates() {
        // A second MainActivity, built from the same intent, is the one that gets destroyed.
        ActivityController<MainActivity> shown = Robolectric.buildActivity(MainActivity.class, list.getIntent()).setup();
        rows = shown.get().findViewById(R.id.list_of_ringtones);
        click(0, R.id.buttonPlay);
        shown.pause().stop().destroy();
        // The handler is static, so after destroy no progressUpdater may remain queued on it.
        assertFalse(MainActivity.handler.hasCallbacks(MainActivity.progressUpdater));
    }

    @Test
    public void releasingTheSeekBarSeeks() {
        SeekBar seekBar = list.findViewById(R.id.seekBar1);
        click(2, R.id.buttonPlay);
        seekBar.setProgress(75);
        list.onStopTrackingTouch(seekBar);
        // idle(0) runs the posted work without advancing the clock.
        AppFlowTest.idle(0);
        // 75 % of 800 ms is 600 ms, the same as percentToMillis gives: 75 * 800 / 100 = 600.
        assertEquals(DURATION * 75 / 100, splash.appState.player.getCurrentPosition());
        // An unprepared player has no duration: the seek bar stays at the start.
        assertEquals(0, new ProgressCalculator().percentOf(300, 0));
    }

    @Test
    public void setButtonsMakeTheRowTheDefaultRingtoneAndAlarm() throws Exception {
        allowWriteSettings(AppOpsManager.MODE_ALLOWED);
        // Each case is a row, its button and the RingtoneManager type: row 1 sets the ringtone,
        // row 3 sets the alarm.
        int[][] cases = {{1, R.id.buttonRingtone, RingtoneManager.TYPE_RINGTONE}, {3, R.id.buttonAlarm, RingtoneManager.TYPE_ALARM}};
        for (int[] c : cases) {
            click(c[0], c[1]);
            Uri uri = RingtoneManager.getActualDefaultRingtoneUri(app, c[2]);
            try (Cursor entry = app.getContentResolver().query(uri, null, null, null, null)) {
                assertTrue(entry.moveToFirst());
                // The default now points at the media store entry whose file path was saved in
                // splash.appState.mediaPath.
                assertEquals(splash.appState.mediaPath, entry.getString(entry.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)));
                // IS_ALARM is 1 for the alarm case only.
                assertEquals(c[2] == RingtoneManager.TYPE_ALARM, entry.getInt(entry.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_ALARM)) == 1);
            }
            try (InputStream in = app.getResources().openRawResource(SOUNDS[c[0]])) {
                // The file at that path must hold exactly the bytes of the row's raw sound.
                assertArrayEquals(in.readAllBytes(), Files.readAllBytes(Paths.get(splash.appState.mediaPath)));
            }
        }
    }

    @Test
    public void withoutWriteSettingsNothingChanges() {
        // With the app op set to MODE_ERRORED, both buttons must leave both defaults unset and
        // show the allow_settings hint.
        allowWriteSettings(AppOpsManager.MODE_ERRORED);
        click(1, R.id.buttonRingtone);
        click(1, R.id.buttonAlarm);
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_ALARM));
        assertEquals(list.getString(R.string.allow_settings), ShadowToast.getTextOfLatestToast());
    }
}
