/*
 * Stand-in for the maker's base library session counter (com.baselib.utils.SessionTracker),
 * written from the app's calls.
 */
package com.baselib.utils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Counts the app's sessions in the app's SharedPreferences.
 */
public class SessionTracker {
    /** The preference holding the session count. */
    public static final String KEY_SESSIONS = "session_count";

    /**
     * Adds one to the session count.
     */
    public static void record(Activity activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        prefs.edit().putInt(KEY_SESSIONS, prefs.getInt(KEY_SESSIONS, 0) + 1).apply();
    }
}
