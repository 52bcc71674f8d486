/*
 * Stand-in for the crash reporter's initialization callback (io.fabric.sdk.android.l), written
 * from the app's calls.
 */
package io.fabric.sdk.android;

/**
 * Told when initialization succeeds or fails.
 */
public interface l {
    /** The callback that does nothing. */
    l d = new l() {
        @Override
        public void a(Object result) {
        }

        @Override
        public void a(Exception e) {
        }
    };

    void a(Object result);

    void a(Exception e);
}
