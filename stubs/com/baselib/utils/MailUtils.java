/*
 * Stand-in for the maker's base library mail helper (com.baselib.utils.MailUtils), written from
 * the app's calls.
 */
package com.baselib.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Mail app checks.
 */
public class MailUtils {
    private static MailUtils instance;

    public static synchronized MailUtils getInstance() {
        if (instance == null) {
            instance = new MailUtils();
        }
        return instance;
    }

    /**
     * Whether the Gmail app (com.google.android.gm) is installed.
     */
    public boolean isGmailInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
