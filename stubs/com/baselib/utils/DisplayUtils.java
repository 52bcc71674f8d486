/*
 * Stand-in for the maker's base library display helper (com.baselib.utils.DisplayUtils), written
 * from the app's calls.
 */
package com.baselib.utils;

import android.content.Context;

/**
 * Display metrics helpers.
 */
public class DisplayUtils {

    /**
     * The logical density of the display (1.0 on a 160 dpi screen).
     */
    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
