/*
 * Stand-in for the maker's base library progress dialog helper (com.baselib.utils.ProgressDialogs),
 * written from the app's calls.
 */
package com.baselib.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * One progress dialog per context, shown while a backup or export runs.
 */
public class ProgressDialogs {
    private static final Map<Context, ProgressDialog> dialogs = new WeakHashMap<>();

    /**
     * Shows a progress dialog with the message, replacing the one already shown for that context.
     * Nothing is shown when the context is not a running activity.
     */
    public static void show(Context context, String message, boolean cancelable) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        dismiss(context);
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.show();
        dialogs.put(context, dialog);
    }

    /**
     * Closes the dialog shown for that context, if any.
     */
    public static void dismiss(Context context) {
        ProgressDialog dialog = dialogs.remove(context);
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // The activity's window is already gone.
            }
        }
    }
}
