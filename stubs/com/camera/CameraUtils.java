/*
 * Stand-in for the outside camera library's activity hook (com.camera.CameraUtils), written from
 * the app's calls. It does nothing.
 */
package com.camera;

import android.app.Activity;

/**
 * Told when an activity is created.
 */
public class CameraUtils {

    public static void onActivityCreated(Activity activity) {
    }
}
