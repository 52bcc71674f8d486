/*
 * Stand-in for the crash reporter's executor (io.fabric.sdk.android.services.concurrency.s),
 * written from the app's calls.
 */
package io.fabric.sdk.android.services.concurrency;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The thread pool kits run their work on. Its threads start only when work is given.
 */
public class s extends ThreadPoolExecutor {

    s(int threads) {
        super(threads, threads, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        allowCoreThreadTimeOut(true);
    }

    /**
     * A pool with a thread per processor, plus one.
     */
    public static s a() {
        return new s(Runtime.getRuntime().availableProcessors() + 1);
    }
}
