/*
 * Stand-in for the maker's base library ad session tracker (com.baselib.ads.AdSessionManager),
 * written from the app's calls. The ad networks are not used: it does nothing.
 */
package com.baselib.ads;

import android.app.Activity;

/**
 * Told when the app's activities resume and pause.
 */
public class AdSessionManager {
    private static AdSessionManager instance;

    public static synchronized AdSessionManager getInstance() {
        if (instance == null) {
            instance = new AdSessionManager();
        }
        return instance;
    }

    public void onActivityResumed() {
    }

    public void onActivityPaused(Activity activity) {
    }
}
