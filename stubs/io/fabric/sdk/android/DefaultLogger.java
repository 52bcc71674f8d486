/*
 * Stand-in for the crash reporter's default logger (io.fabric.sdk.android.DefaultLogger), written
 * from the app's calls.
 */
package io.fabric.sdk.android;

import android.util.Log;

/**
 * The default logger, with its log level (android.util.Log's levels, INFO unless given).
 */
public class DefaultLogger implements Logger {
    final int logLevel;

    public DefaultLogger() {
        this(Log.INFO);
    }

    public DefaultLogger(int logLevel) {
        this.logLevel = logLevel;
    }
}
