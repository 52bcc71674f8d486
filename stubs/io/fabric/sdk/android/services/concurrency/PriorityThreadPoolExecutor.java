/*
 * Stand-in for the crash reporter's executor
 * (io.fabric.sdk.android.services.concurrency.PriorityThreadPoolExecutor), written from the app's
 * calls.
 */
package io.fabric.sdk.android.services.concurrency;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The thread pool kits run their work on. Its threads start only when work is given.
 */
public class PriorityThreadPoolExecutor extends ThreadPoolExecutor {

    PriorityThreadPoolExecutor(int threads) {
        super(threads, threads, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        allowCoreThreadTimeOut(true);
    }

    /**
     * A pool with a thread per processor, plus one.
     */
    public static PriorityThreadPoolExecutor create() {
        return new PriorityThreadPoolExecutor(Runtime.getRuntime().availableProcessors() + 1);
    }
}
