/*
 * Stand-in for the crash reporter's instance (io.fabric.sdk.android.f), written from the app's
 * calls. It keeps what it is given and starts nothing.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.os.Handler;

import io.fabric.sdk.android.services.common.IdManager;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * What i builds: the context, the kits by class and the settings.
 */
public class f {
    final Context context;
    final Map<Class<? extends p>, p> kits;
    final io.fabric.sdk.android.services.concurrency.s executor;
    final Handler mainHandler;
    final s logger;
    final boolean debuggable;
    final l initializationCallback;
    final IdManager idManager;

    f(Context context, Map<Class<? extends p>, p> kits, io.fabric.sdk.android.services.concurrency.s executor,
      Handler mainHandler, s logger, boolean debuggable, l initializationCallback, IdManager idManager) {
        this.context = context;
        this.kits = kits;
        this.executor = executor;
        this.mainHandler = mainHandler;
        this.logger = logger;
        this.debuggable = debuggable;
        this.initializationCallback = initializationCallback;
        this.idManager = idManager;
    }

    /**
     * The kits by their class; a later kit of the same class replaces an earlier one.
     */
    static Map<Class<? extends p>, p> access$4500(Collection<? extends p> kits) {
        Map<Class<? extends p>, p> map = new HashMap<>();
        for (p kit : kits) {
            map.put(kit.getClass(), kit);
        }
        return map;
    }
}
