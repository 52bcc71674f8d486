/*
 * Stand-in for the crash reporter's logger interface (io.fabric.sdk.android.s), written from the
 * app's calls.
 */
package io.fabric.sdk.android;

/**
 * A logger.
 */
public interface s {
}
