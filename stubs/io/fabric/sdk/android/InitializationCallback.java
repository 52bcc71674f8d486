/*
 * Stand-in for the crash reporter's initialization callback
 * (io.fabric.sdk.android.InitializationCallback), written from the app's calls.
 */
package io.fabric.sdk.android;

/**
 * Told when initialization succeeds or fails.
 */
public interface InitializationCallback {
    /** The callback that does nothing. */
    InitializationCallback EMPTY = new InitializationCallback() {
        @Override
        public void success(Object result) {
        }

        @Override
        public void failure(Exception e) {
        }
    };

    void success(Object result);

    void failure(Exception e);
}
