package com.zalnotec.android.main;

import android.content.SharedPreferences;

import com.zalnotec.android.frmwrk.Tracer;

/**
 * Defines user configurable properties.
 */
public class Settings {

    /** User property for sound flag name for ON sound state value. */
    public static final String KEY_SOUND = "ZALNOTEC$_SOUND";   // boolean

    private static boolean isSoundOn;

    /**
     * Load settings from storage, default values:
     * <ul>
     * <li>isSoundOn=TRUE</li>
     * </ul>
     */
    public static void load() {
        // Needs MainActivity.sharedPreferences to be set. A sound flag that has never been saved
        // reads as on.
        Settings.isSoundOn = MainActivity.sharedPreferences.getBoolean(KEY_SOUND, true);
    }

    public static void setSound(boolean isSoundEnabled) {
        SharedPreferences sp = MainActivity.sharedPreferences;
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(KEY_SOUND, isSoundEnabled);
        if (!editor.commit()) {
            Tracer.errorWithExit("Cannot save data.", new IllegalStateException());
        }

        // Update state.
        Settings.load();
    }

    public static boolean isSoundOn() {
        return Settings.isSoundOn;
    }
}
