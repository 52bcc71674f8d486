/*
 * Stand-in for the maker's base library storage helper (com.baselib.utils.StorageUtils), written
 * from the app's calls.
 */
package com.baselib.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Folders on external storage.
 */
public class StorageUtils {
    private static StorageUtils instance;

    public static synchronized StorageUtils getInstance() {
        if (instance == null) {
            instance = new StorageUtils();
        }
        return instance;
    }

    /**
     * The absolute path of relativePath under the external storage directory, made if missing;
     * "" when it can't be made.
     */
    public String getExternalDir(Context context, String relativePath) {
        File dir = new File(Environment.getExternalStorageDirectory(), relativePath);
        if (dir.isDirectory() || dir.mkdirs()) {
            return dir.getAbsolutePath();
        }
        return "";
    }
}
