/*
 * Thin wrappers that forward screens, events and exceptions to GoogleAnalyticsUtils, each call
 * passing the same fixed tracking id from getTrackingId.
 */
package mobi.evmeria.getbaby.util;

import android.content.Context;

import com.baselib.utils.GoogleAnalyticsUtils;

public class AnalyticsUtils {
    private static String getTrackingId() {
        return "UA-00000000-0";
    }

    public static void logScreen(final Context pContext, final String pScreen) {
        GoogleAnalyticsUtils.sendScreen(pContext, getTrackingId(), pScreen);
    }

    public static void logException(final Context pContext, final String pDescription, final Throwable pThrowable, final boolean pFatal) {
        GoogleAnalyticsUtils.sendException(pContext, getTrackingId(), pDescription, pThrowable, pFatal);
    }

    /**
     * Reports a plain message as a non-fatal exception with no Throwable attached, so it travels
     * the same path as logException.
     */
    public static void logError(final Context pContext, final String pDescription) {
        GoogleAnalyticsUtils.sendException(pContext, getTrackingId(), pDescription, null, false);
    }

    public static void logEvent(final Context pContext, final String pCategory, final String pAction, final String pLabel) {
        GoogleAnalyticsUtils.sendEvent(pContext, getTrackingId(), pCategory, pAction, pLabel);
    }
}
