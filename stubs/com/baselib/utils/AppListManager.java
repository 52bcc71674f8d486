/*
 * Stand-in for the maker's base library "more apps" list (com.baselib.utils.AppListManager),
 * written from the app's calls.
 */
package com.baselib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.baselib.model.AppInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The maker's other apps. The list came from the maker's server, which this stand-in does not
 * reach: it returns the list last received, kept in the app's SharedPreferences under
 * {@link #KEY_APPS} as a JSON array of objects {"package", "name", "icon"}; empty until one is
 * stored.
 */
public class AppListManager {
    /** The preference holding the list as JSON. */
    public static final String KEY_APPS = "more_apps";
    private static AppListManager instance;

    public static synchronized AppListManager getInstance() {
        if (instance == null) {
            instance = new AppListManager();
        }
        return instance;
    }

    /**
     * The stored list; entries that can't be read are skipped.
     */
    public ArrayList<AppInfo> loadApps(Context context) {
        ArrayList<AppInfo> apps = new ArrayList<>();
        String json = prefs(context).getString(KEY_APPS, "");
        if (json.isEmpty()) {
            return apps;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                if (o != null && o.has("package")) {
                    apps.add(new AppInfo(o.getString("package"), o.optString("name"), o.optString("icon")));
                }
            }
        } catch (JSONException e) {
            // A damaged list reads as what could be read.
        }
        return apps;
    }

    /**
     * Whether the item with that key has been seen (false until set).
     */
    public boolean hasSeen(Context context, String key) {
        return prefs(context).getBoolean("seen_" + key, false);
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
