/*
 * Stand-in for the crash reporter's default logger (io.fabric.sdk.android.e), written from the
 * app's calls.
 */
package io.fabric.sdk.android;

import android.util.Log;

/**
 * The default logger, with its log level (android.util.Log's levels, INFO unless given).
 */
public class e implements s {
    final int logLevel;

    public e() {
        this(Log.INFO);
    }

    public e(int logLevel) {
        this.logLevel = logLevel;
    }
}
