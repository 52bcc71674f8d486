/*
 * Caches decoded bitmap resources in a static map keyed by resource id. Each bitmap is held
 * through a SoftReference, so the garbage collector may reclaim it under memory pressure. getIcon
 * decodes again any entry that was reclaimed or recycled, and clearCache recycles every bitmap
 * still held before emptying the map.
 */
package mobi.evmeria.getbaby.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;

public class IconCache {
    private static HashMap bitmapCache = new HashMap();

    public static Bitmap getIcon(final Context context, final int iconId) {
        Bitmap bitmap = null;
        try {
            if (bitmapCache == null) {
                bitmapCache = new HashMap();
            }
            SoftReference reference = (SoftReference) bitmapCache.get(iconId);
            if (reference == null) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), iconId);
                bitmapCache.put(iconId, new SoftReference(bitmap));
            } else {
                bitmap = (Bitmap) reference.get();
                // A recycled bitmap can no longer be drawn, so it is treated like one that was
                // reclaimed.
                if (bitmap == null || bitmap.isRecycled()) {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), iconId);
                    bitmapCache.put(iconId, new SoftReference(bitmap));
                }
            }
        } catch (Exception ex) {
            AnalyticsUtils.logException(context, "IconCache/exception", ex, false);
            // On any failure, including an OutOfMemoryError, every cached bitmap is recycled to
            // free memory before the single retry below.
            clearCache();
            ex.printStackTrace();
        } catch (Error error) {
            clearCache();
            AnalyticsUtils.logException(context, "IconCache/error", error, false);
            error.printStackTrace();
        }
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), iconId);
            bitmapCache.put(iconId, new SoftReference(bitmap));
        }
        return bitmap;
    }

    /**
     * This also recycles bitmaps that callers already received from getIcon, so those must not be
     * drawn after it runs.
     */
    public static void clearCache() {
        if (bitmapCache != null) {
            Iterator<Integer> iterator = bitmapCache.keySet().iterator();
            Bitmap bitmap;
            while (iterator.hasNext()) {
                bitmap = ((SoftReference<Bitmap>) bitmapCache.get(iterator.next())).get();
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            bitmapCache.clear();
        }
    }
}
