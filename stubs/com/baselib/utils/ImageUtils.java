/*
 * Stand-in for the maker's base library image loader (com.baselib.utils.ImageUtils), written from
 * the app's calls.
 */
package com.baselib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images off the main thread and keeps them in a cache. An image's key is its file path.
 */
public class ImageUtils {
    private static ImageUtils instance;
    private final Map<String, Drawable> cache = new HashMap<>();
    /** Keys being loaded, and keys whose file could not be decoded (not tried again). */
    private final Set<String> requested = new HashSet<>();
    private final ExecutorService loader = Executors.newSingleThreadExecutor();

    public static synchronized ImageUtils getInstance() {
        if (instance == null) {
            instance = new ImageUtils();
        }
        return instance;
    }

    /**
     * The image for the key once it is loaded; null while it is not. The first call for a key
     * starts loading it, and when it is loaded Message what=0, obj=key is sent to the handler.
     */
    public synchronized Drawable getDrawable(Context context, final String key, final Handler handler) {
        if (key == null) {
            return null;
        }
        Drawable drawable = cache.get(key);
        if (drawable != null || !requested.add(key)) {
            return drawable;
        }
        final Context appContext = context.getApplicationContext();
        loader.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = BitmapFactory.decodeFile(key);
                if (bitmap == null) {
                    return;
                }
                synchronized (ImageUtils.this) {
                    cache.put(key, new BitmapDrawable(appContext.getResources(), bitmap));
                    requested.remove(key);
                }
                handler.obtainMessage(0, key).sendToTarget();
            }
        });
        return null;
    }
}
