/*
 * Stand-in for the crash reporter's kit (com.crashlytics.android.Crashlytics), written from the
 * app's calls. No crash reports are sent.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * The crash reporting kit passed to Fabric.with.
 */
public class Crashlytics extends Kit {
}
