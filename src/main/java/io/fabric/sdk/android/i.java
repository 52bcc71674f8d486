package io.fabric.sdk.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.fabric.sdk.android.services.common.IdManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 存放初始化参数等信息
 */
public class i {

    private final Context a;
    private io.fabric.sdk.android.services.concurrency.s c;
    private Handler d;
    private p[] b;
    private s e;
    private l i;
    private boolean f_2;
    private String g;
    private String h;

    public i(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context must not be null.");
        }
        // Only the application context is kept, so a short-lived context passed in is not held by
        // whatever this builds.
        this.a = context.getApplicationContext();
    }

    public i a(p... kits) {
        // Kits can be set only once; a second call throws instead of replacing the first array.
        if (this.b != null) {
            throw new IllegalStateException("Kits already set.");
        }
        this.b = kits;
        return this;
    }

    /**
     * Each setting left unset gets a default here. With no kits an empty map is used, so the id
     * manager always receives a collection.
     */
    public f a() {
        if (c == null) {
            c = io.fabric.sdk.android.services.concurrency.s.a();
        }
        if (d == null) {
            d = new Handler(Looper.getMainLooper());
        }
        if (e == null) {
            if (f_2) {
                e = new e(3);
            } else {
                e = new e();
            }
        }
        if (h == null) {
            h = a.getPackageName();
        }
        if (i == null) {
            i = l.d;
        }

        Map kitsMap;
        if (b == null) {
            kitsMap = new HashMap<>();
        } else {
            kitsMap = f.access$4500(Arrays.asList(b));
        }

        // 这里初始化IdManager
        IdManager idManager = new IdManager(a, h, g, kitsMap.values());

        return new f(a, kitsMap,
                c, d,
                e, f_2, i,
                idManager);
    }
}
