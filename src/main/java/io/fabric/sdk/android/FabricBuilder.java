/*
 * Collects Fabric's startup settings and turns them into a Fabric instance in build(). Before
 * building, build() fills every unset part with a default: a PriorityThreadPoolExecutor, a Handler
 * on the main looper, a DefaultLogger, the package name as app identifier and the empty callback.
 * The kits become a map through Fabric.getKitMap, and that map's values also feed the IdManager
 * handed to Fabric.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.fabric.sdk.android.services.common.IdManager;
import io.fabric.sdk.android.services.concurrency.PriorityThreadPoolExecutor;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 存放初始化参数等信息
 */
public class FabricBuilder {

    private final Context context;
    private PriorityThreadPoolExecutor threadPoolExecutor;
    private Handler handler;
    private Kit[] kits;
    private Logger logger;
    private InitializationCallback initializationCallback;
    private boolean debuggable;
    private String appInstallIdentifier;
    private String appIdentifier;

    public FabricBuilder(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context must not be null.");
        }
        // Keeps the application context rather than the one passed in, so the builder holds no
        // Activity.
        this.context = context.getApplicationContext();
    }

    public FabricBuilder kits(Kit... kits) {
        // Kits can be set only once; a second call throws instead of replacing them.
        if (this.kits != null) {
            throw new IllegalStateException("Kits already set.");
        }
        this.kits = kits;
        return this;
    }

    public Fabric build() {
        if (threadPoolExecutor == null) {
            threadPoolExecutor = PriorityThreadPoolExecutor.create();
        }
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        if (logger == null) {
            // When debuggable, the logger is built with Log.DEBUG; otherwise DefaultLogger's own
            // default level applies.
            if (debuggable) {
                logger = new DefaultLogger(Log.DEBUG);
            } else {
                logger = new DefaultLogger();
            }
        }
        if (appIdentifier == null) {
            appIdentifier = context.getPackageName();
        }
        if (initializationCallback == null) {
            initializationCallback = InitializationCallback.EMPTY;
        }

        Map kitsMap;
        // With no kits, Fabric gets an empty map and IdManager an empty collection.
        if (kits == null) {
            kitsMap = new HashMap<>();
        } else {
            kitsMap = Fabric.getKitMap(Arrays.asList(kits));
        }

        // 这里初始化IdManager
        IdManager idManager = new IdManager(context, appIdentifier, appInstallIdentifier, kitsMap.values());

        return new Fabric(context, kitsMap,
                threadPoolExecutor, handler,
                logger, debuggable, initializationCallback,
                idManager);
    }
}
