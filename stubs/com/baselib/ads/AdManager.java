/*
 * Stand-in for the maker's base library banner loader (com.baselib.ads.AdManager), written from
 * the app's calls. The ad networks are not used: no banner is loaded.
 */
package com.baselib.ads;

import android.app.Activity;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Banner ads; the banner space is left as it is.
 */
public class AdManager {
    private static AdManager instance;

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void loadBanner(Activity activity, LinearLayout container, String admobUnitId, String mode,
                           ArrayList<String> facebookPlacementIds, String appKey) {
    }
}
