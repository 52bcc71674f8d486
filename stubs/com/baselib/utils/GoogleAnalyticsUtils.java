/*
 * Stand-in for the maker's base library analytics bridge (com.baselib.utils.GoogleAnalyticsUtils),
 * written from the app's calls. The analytics service is not used: nothing is sent.
 */
package com.baselib.utils;

import android.content.Context;

/**
 * Analytics hits; all are dropped.
 */
public class GoogleAnalyticsUtils {

    public static void sendScreen(Context context, String trackingId, String screen) {
    }

    public static void sendEvent(Context context, String trackingId, String category, String action, String label) {
    }

    public static void sendException(Context context, String trackingId, String description, Throwable throwable, boolean fatal) {
    }
}
