/*
 * Stand-in for the ads library's full-screen ad helper (com.myperiod.ovulation.util.ShowAds),
 * written from the app's calls. The ad networks are not used: no ad is shown.
 */
package com.myperiod.ovulation.util;

import android.app.Activity;

/**
 * Full-screen ads.
 */
public class ShowAds {

    public static void addAdsFullScreen(Activity activity, String adUnitId) {
    }
}
