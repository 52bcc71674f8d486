/*
 * Stand-in for the crash reporter's kit base class (io.fabric.sdk.android.Kit), written from the
 * app's calls.
 */
package io.fabric.sdk.android;

/**
 * A kit handed to Fabric.with.
 */
public abstract class Kit {
}
