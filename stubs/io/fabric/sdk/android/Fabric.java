/*
 * Stand-in for the crash reporter's entry point (io.fabric.sdk.android.Fabric), written from the
 * app's calls. It builds its instance through the app's own FabricBuilder, keeps what it is given
 * and starts nothing; no service is reached.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.os.Handler;

import io.fabric.sdk.android.services.common.IdManager;
import io.fabric.sdk.android.services.concurrency.PriorityThreadPoolExecutor;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Sets up the kits once, when the app starts: the context, the kits by class and the settings.
 */
public class Fabric {
    private static Fabric instance;

    final Context context;
    final Map<Class<? extends Kit>, Kit> kits;
    final PriorityThreadPoolExecutor executor;
    final Handler mainHandler;
    final Logger logger;
    final boolean debuggable;
    final InitializationCallback initializationCallback;
    final IdManager idManager;

    Fabric(Context context, Map<Class<? extends Kit>, Kit> kits, PriorityThreadPoolExecutor executor,
           Handler mainHandler, Logger logger, boolean debuggable, InitializationCallback initializationCallback,
           IdManager idManager) {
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
     * Builds the instance with the kits the first time; later calls return that instance.
     */
    public static synchronized Fabric with(Context context, Kit... kits) {
        if (instance == null) {
            instance = new FabricBuilder(context).kits(kits).build();
        }
        return instance;
    }

    /**
     * The kits by their class; a later kit of the same class replaces an earlier one.
     */
    static Map<Class<? extends Kit>, Kit> getKitMap(Collection<? extends Kit> kits) {
        Map<Class<? extends Kit>, Kit> map = new HashMap<>();
        for (Kit kit : kits) {
            map.put(kit.getClass(), kit);
        }
        return map;
    }
}
