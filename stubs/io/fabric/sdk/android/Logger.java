/*
 * Stand-in for the crash reporter's logger interface (io.fabric.sdk.android.Logger), written from
 * the app's calls.
 */
package io.fabric.sdk.android;

/**
 * A logger.
 */
public interface Logger {
}
