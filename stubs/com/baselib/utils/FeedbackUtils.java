/*
 * Stand-in for the maker's base library feedback helper (com.baselib.utils.FeedbackUtils), written
 * from the app's calls.
 */
package com.baselib.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Starts a feedback e-mail.
 */
public class FeedbackUtils {

    /**
     * Opens a new e-mail with appName as subject and info as body. Does nothing when no mail app
     * is installed.
     */
    public void sendFeedback(Activity activity, String appName, String info) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, appName);
        intent.putExtra(Intent.EXTRA_TEXT, info);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No mail app.
        }
    }
}
