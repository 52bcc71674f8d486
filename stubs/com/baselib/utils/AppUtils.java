/*
 * Stand-in for the maker's base library app helper (com.baselib.utils.AppUtils), written from the
 * app's calls.
 */
package com.baselib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import online.pregnancy.calendar.R;

/**
 * The maker's apps by key, and the rate-us prompt.
 */
public class AppUtils {
    private static AppUtils instance;

    public static synchronized AppUtils getInstance() {
        if (instance == null) {
            instance = new AppUtils();
        }
        return instance;
    }

    /**
     * The store package of the app with that key. "get_baby" is this app; any other key is
     * unknown here and gives "".
     */
    public String getAppPackage(Context context, String appKey) {
        if ("get_baby".equals(appKey)) {
            return context.getPackageName();
        }
        return "";
    }

    /**
     * Shows a dialog with the title that offers to rate this app in the store or to close.
     * Does nothing if the activity is finishing.
     */
    public void showPrompt(final Activity activity, String title) {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setPositiveButton(R.string.rate_us, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MarketUtils.getInstance().rateApp(activity, getAppPackage(activity, "get_baby"));
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
