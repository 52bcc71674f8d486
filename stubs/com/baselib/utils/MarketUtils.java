/*
 * Stand-in for the maker's base library app store helper (com.baselib.utils.MarketUtils), written
 * from the app's calls.
 */
package com.baselib.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens an app's page in the store: the market app if there is one, else the web page.
 */
public class MarketUtils {
    private static MarketUtils instance;

    public static synchronized MarketUtils getInstance() {
        if (instance == null) {
            instance = new MarketUtils();
        }
        return instance;
    }

    public void openApp(Activity activity, String packageName) {
        openDetails(activity, packageName);
    }

    public void rateApp(Activity activity, String packageName) {
        openDetails(activity, packageName);
    }

    private void openDetails(Activity activity, String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            } catch (ActivityNotFoundException e2) {
                // No store and no browser: nothing to open.
            }
        }
    }
}
