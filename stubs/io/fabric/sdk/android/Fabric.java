/*
 * Stand-in for the crash reporter's entry point (io.fabric.sdk.android.Fabric), written from the
 * app's calls. It builds its instance through the app's own i; no service is reached.
 */
package io.fabric.sdk.android;

import android.content.Context;

/**
 * Sets up the kits once, when the app starts.
 */
public class Fabric {
    private static f instance;

    /**
     * Builds the instance with the kits the first time; later calls return that instance.
     */
    public static synchronized f with(Context context, p... kits) {
        if (instance == null) {
            instance = new i(context).a(kits).a();
        }
        return instance;
    }
}
