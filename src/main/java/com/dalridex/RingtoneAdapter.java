/*
 * Fills the ringtone list and wires three buttons on each row. All playback goes through the one
 * MediaPlayer in splash.appState, where selectedName and playing record which row owns it.
 * Starting a sound also restarts MainActivity's progress updates. Setting a default copies the raw
 * sound into a new media store entry, saves that file's path in splash.appState.mediaPath, and
 * then registers the entry with RingtoneManager.
 */
package com.dalridex;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import ringtones.alarms.rooster.R;

/**
 * One row per ringtone name: its name and buttons that play or pause its sound and set it as the
 * phone's ringtone or alarm. The sound of row n is res/raw/rooster(n + 1).
 */
public class RingtoneAdapter extends ArrayAdapter<String> {
    /**
     * The tag used when logging playback and copy failures.
     */
    private final String tag = RingtoneAdapter.class.getSimpleName();

    public RingtoneAdapter(Context context, String[] names) {
        // ArrayAdapter inflates ringtone_row and writes each name into its ringtoneName TextView.
        super(context, R.layout.ringtone_row, R.id.ringtoneName, names);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // super.getView may hand back a recycled row. The three listeners are therefore set again
        // on every call, so a reused row acts on its new position.
        View row = super.getView(position, convertView, parent);
        row.findViewById(R.id.buttonPlay).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                playOrPause(position);
            }
        });
        row.findViewById(R.id.buttonRingtone).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                setAsDefault(position, RingtoneManager.TYPE_RINGTONE);
            }
        });
        row.findViewById(R.id.buttonAlarm).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                setAsDefault(position, RingtoneManager.TYPE_ALARM);
            }
        });
        return row;
    }

    private int soundId(int position) {
        // Position 0 looks up raw "rooster1", position 4 looks up "rooster5". getIdentifier
        // returns 0 when no such resource exists.
        return getContext().getResources().getIdentifier("rooster" + (position + 1), "raw", getContext().getPackageName());
    }

    /**
     * Pauses the row that is playing; any other row starts its own sound from the beginning.
     */
    private void playOrPause(int position) {
        MediaPlayer player = splash.appState.player;
        String name = getItem(position);
        // Only the row that owns the player and is still playing gets paused. Clicking a paused
        // row again falls through and replays it from the start.
        if (player.isPlaying() && name.equals(splash.appState.selectedName)) {
            player.pause();
            splash.appState.playing = false;
            return;
        }
        try {
            // reset returns the player to its idle state. setDataSource is only allowed there,
            // whatever the player was doing before.
            player.reset();
            player.setDataSource(getContext(), Uri.parse("android.resource://" + getContext().getPackageName() + "/" + soundId(position)));
            player.prepare();
            player.start();
        } catch (IOException e) {
            Log.e(tag, "cannot play " + name, e);
            // On failure the return skips the updates below, so selectedName, playing and the
            // progress updates stay as they were.
            return;
        }
        splash.appState.selectedName = name;
        splash.appState.playing = true;
        // Any pending progressUpdater posts are removed first, before the updates start again for
        // the new sound.
        MainActivity.handler.removeCallbacks(MainActivity.progressUpdater);
        MainActivity.startProgressUpdates();
    }

    /**
     * Adds the row's sound to the media store as a ringtone or alarm, copies it into the file on
     * external storage that the media store gives it, and makes it the default sound of the given
     * RingtoneManager type. Needs the modify-system-settings permission.
     */
    private void setAsDefault(int position, int type) {
        Context context = getContext();
        // Settings.System.canWrite is the modify-system-settings check; without it the user gets a
        // hint and nothing is written.
        if (!Settings.System.canWrite(context)) {
            Toast.makeText(context, R.string.allow_settings, Toast.LENGTH_LONG).show();
            return;
        }
        String name = getItem(position);
        int sound = soundId(position);
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        // For row 1 the display name is "rooster2.wav", and the title is the row's name.
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, context.getResources().getResourceEntryName(sound) + ".wav");
        values.put(MediaStore.MediaColumns.TITLE, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/x-wav");
        // RELATIVE_PATH places alarms under the Alarms directory and everything else under
        // Ringtones.
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, type == RingtoneManager.TYPE_ALARM ? Environment.DIRECTORY_ALARMS : Environment.DIRECTORY_RINGTONES);
        values.put(MediaStore.Audio.Media.IS_RINGTONE, type == RingtoneManager.TYPE_RINGTONE);
        values.put(MediaStore.Audio.Media.IS_ALARM, type == RingtoneManager.TYPE_ALARM);
        // The insert returns the new entry's URI. The copy below writes into it, and the new
        // default is set to it.
        Uri uri = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        try (InputStream in = context.getResources().openRawResource(sound);
             OutputStream out = resolver.openOutputStream(uri);
             Cursor cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            FileUtils.copy(in, out);
            cursor.moveToFirst();
            splash.appState.mediaPath = cursor.getString(0);
        } catch (IOException e) {
            Log.e(tag, "cannot copy " + name, e);
            return;
        }
        // The default is changed only after the copy has succeeded.
        RingtoneManager.setActualDefaultRingtoneUri(context, type, uri);
        Toast.makeText(context, (type == RingtoneManager.TYPE_ALARM ? R.string.alarm_set : R.string.ringtone_set), Toast.LENGTH_SHORT).show();
    }
}
