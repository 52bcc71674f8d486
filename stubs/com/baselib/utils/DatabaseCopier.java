/*
 * Stand-in for the maker's base library database copier (com.baselib.utils.DatabaseCopier),
 * written from the app's calls.
 */
package com.baselib.utils;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a database file.
 */
public class DatabaseCopier {

    /**
     * Copies the file at from to to, byte for byte, replacing what is there.
     *
     * @return true on success
     */
    public boolean copy(Context context, String from, String to) {
        try (InputStream in = new FileInputStream(from);
             OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
