/*
 * Stand-in for the maker's base library logger (com.baselib.utils.AppLogger), written from the
 * app's calls.
 */
package com.baselib.utils;

import android.content.Context;

/**
 * Holds the tag and debug flag of the app's log lines.
 */
public class AppLogger {
    static String tag = "AppLogger";
    static boolean debug;

    public void init(Context context, String tag, boolean debug) {
        AppLogger.tag = tag;
        AppLogger.debug = debug;
    }
}
