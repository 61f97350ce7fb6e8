/*
 * Drives the app the way a user would under Robolectric, advancing the main looper's clock and
 * building each next activity from the intent the previous one recorded. Covers four stages: the
 * splash's timed hand-off to the home screen, the home screen's permission and settings buttons,
 * the menu's rate, share and exit items, and the GO button that opens the full ringtone list. The
 * helpers home and list are reused by RingtoneRowTest to reach its starting screen.
 */
package com.dalridex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import ringtones.alarms.rooster.R;

/**
 * Splash, home screen, menu and ringtone list, reached as the app reaches them.
 */
@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {
    static void idle(long millis) {
        // Runs every main-looper task that falls due within the given time, including the splash's
        // delayed steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Builds the activity that the given one started, as Android would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // This takes the recorded start intent off the queue, so each started activity can be read
        // only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup takes the new activity through create, start and resume, as a real launch would.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Main2Activity home() {
        splash splash = Robolectric.buildActivity(splash.class).setup().get();
        // Five seconds is long enough for the splash to start the home screen; the first test
        // shows four seconds is not.
        idle(5000);
        return next(splash, Main2Activity.class);
    }

    static MainActivity list() {
        Main2Activity home = home();
        home.findViewById(R.id.buttonGO).performClick();
        // GO finishes the home screen when it opens the list.
        assertTrue(home.isFinishing());
        return next(home, MainActivity.class);
    }

    @Test
    public void splashCountsThenOpensHomeThroughTheInterstitial() {
        splash splash = Robolectric.buildActivity(splash.class).setup().get();
        assertEquals(AdConfig.appName, ((TextView) splash.findViewById(R.id.AppTitle)).getText().toString());
        assertEquals("Version : (1.0)", ((TextView) splash.findViewById(R.id.VersionApplication)).getText().toString());
        idle(4000);
        // At four seconds the counter reads "( 4 / 4 )", but the home screen has not started yet;
        // one more second starts it and finishes the splash.
        assertEquals("( 4 / 4 )", ((TextView) splash.findViewById(R.id.textViewSplash)).getText().toString());
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(1000);
        assertTrue(splash.isFinishing());
        assertEquals(AdConfig.appName, next(splash, Main2Activity.class).getSupportActionBar().getTitle());
    }

    @Test
    public void splashLeftBeforeTheAdOpensHomeDirectly() {
        ActivityController<splash> controller = Robolectric.buildActivity(splash.class).setup();
        idle(1000);
        // The splash is paused and stopped at one second. Four more seconds must still finish it
        // and start the home screen.
        controller.pause().stop();
        idle(4000);
        assertTrue(controller.get().isFinishing());
        next(controller.get(), Main2Activity.class);
    }

    @Test
    public void storageButtonAsksForEachMissingPermission() {
        Main2Activity home = home();
        Application app = RuntimeEnvironment.getApplication();
        home.findViewById(R.id.permission5).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // The first click asks for READ_EXTERNAL_STORAGE with request code 4. Once that is
        // granted, the next click asks for WRITE_EXTERNAL_STORAGE with code 3 and shows
        // "PERMISSION ALREADY GRANTED".
        assertEquals(4, request.requestCode);

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        home.findViewById(R.id.permission5).performClick();
        request = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        assertEquals(3, request.requestCode);
        assertEquals("PERMISSION ALREADY GRANTED", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsButtonOpensWriteSettingsForThisApp() {
        Main2Activity home = home();
        home.findViewById(R.id.permission6).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, intent.getAction());
        // The write-settings screen is opened for this app's own package through a "package:" URI.
        assertEquals("package:ringtones.alarms.rooster", intent.getDataString());
    }

    @Test
    public void menuRatesSharesAndExits() {
        Main2Activity home = home();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(home).clickMenuItem(R.id.action_rate);
        // The rate and share intents are read from the application's record, not the activity's.
        Intent rate = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=ringtones.alarms.rooster", rate.getDataString());

        shadowOf(home).clickMenuItem(R.id.action_share_app);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser wraps the share intent, whose text must end with this app's package id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=ringtones.alarms.rooster"));

        shadowOf(home).clickMenuItem(R.id.action_exit);
        assertTrue(home.isFinishing());
    }

    @Test
    public void goOpensTheListOfEveryRingtone() {
        MainActivity list = list();
        String[] names = list.getResources().getStringArray(R.array.list1);
        ListView view = list.findViewById(R.id.list_of_ringtones);
        assertEquals(names.length, view.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            TextView row = view.getAdapter().getView(i, null, view).findViewById(R.id.ringtoneName);
            assertEquals(names[i], row.getText().toString());
        }
        // Opening the list shows the message3 toast.
        assertEquals(list.getString(R.string.message3), ShadowToast.getTextOfLatestToast());
    }
}
