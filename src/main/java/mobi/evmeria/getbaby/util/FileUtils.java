/*
 * Resolves the app's working directories and timestamped output files, preferring an
 * external-storage folder and falling back to the app cache. It also holds a SQLite table probe
 * and a character XOR helper. The three directory getters share one pattern, and getRecordFile and
 * getBackupFile build on them with names from formatTimestamp.
 */
package mobi.evmeria.getbaby.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.baselib.utils.StorageUtils;

public class FileUtils {
    public static String getBackupDir(final Context pContext) {
        String result = "";
        // StorageUtils resolves the relative path /GetBaby/backup/ only when external storage is
        // mounted. If storage is not mounted, or the result is an empty string, the code below
        // uses a folder inside the cache directory instead.
        if (Environment.getExternalStorageState().equals("mounted")) {
            result = result + File.separator + "GetBaby" + File.separator + "backup" + File.separator;
            result = StorageUtils.getInstance().getExternalDir(pContext, result);
        }
        if (result.equals("")) {
            final File file = new File(pContext.getCacheDir().getAbsolutePath(), "/backup/");
            if (!file.exists()) {
                file.mkdirs();
            }
            result = file.getAbsolutePath();
        }
        return result;
    }

    /**
     * Same resolution as getBackupDir, for the db_temp subfolder.
     */
    public static String getTempDir(final Context pContext) {
        String result = "";
        if (Environment.getExternalStorageState().equals("mounted")) {
            result = result + File.separator + "GetBaby" + File.separator + "db_temp" + File.separator;
            result = StorageUtils.getInstance().getExternalDir(pContext, result);
        }
        if (result.equals("")) {
            final File file = new File(pContext.getCacheDir().getAbsolutePath(), "/db_temp/");
            if (!file.exists()) {
                file.mkdirs();
            }
            result = file.getAbsolutePath();
        }
        return result;
    }

    /**
     * Same resolution as getBackupDir, for the record subfolder that exports write into.
     */
    public static String getRecordDir(final Context pContext) {
        String result = "";
        if (Environment.getExternalStorageState().equals("mounted")) {
            result = result + File.separator + "GetBaby" + File.separator + "record" + File.separator;
            result = StorageUtils.getInstance().getExternalDir(pContext, result);
        }
        if (result.equals("")) {
            final File file = new File(pContext.getCacheDir().getAbsolutePath(), "/record/");
            if (!file.exists()) {
                file.mkdirs();
            }
            result = file.getAbsolutePath();
        }
        return result;
    }


    /**
     * Creates an empty .txt file named after the current time in the record folder. If
     * createNewFile throws an IOException, it retries once with the dash-separated timestamp. If
     * that also fails, the error is logged as fatal and the File is returned even though it may
     * not exist. A file that already has the name is reused as it is.
     */
    public static File getRecordFile(final Context pContext) {
        File file = new File(getRecordDir(pContext), formatTimestamp(true) + ".txt");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                file = new File(getRecordDir(pContext), formatTimestamp(false) + ".txt");
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (Exception ex) {
                        AnalyticsUtils.logException(pContext, "FileUtils/getRecordFile", ex, true);
                        ex.printStackTrace();
                    }
                }

            }
        }
        return file;
    }

    /**
     * Works like getRecordFile for the backup folder, with the suffix .auto.baby when isAuto is
     * true and .baby otherwise.
     */
    public static File getBackupFile(final Context pContext, final boolean isAuto) {
        File file = new File(getBackupDir(pContext), isAuto ? formatTimestamp(true) + ".auto.baby" : formatTimestamp(true) + ".baby");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                file = new File(getBackupDir(pContext), isAuto ? formatTimestamp(false) + ".auto.baby" : formatTimestamp(false) + ".baby");
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (Exception ex) {
                        AnalyticsUtils.logException(pContext, "FileUtils/getBackupFile2", ex, true);
                        ex.printStackTrace();
                    }
                }

            }
        }
        return file;
    }

    /**
     * Both patterns give year-month-day, an underscore, then 24-hour time. needColons chooses
     * colons between the time parts; otherwise they are separated by dashes. Locale.US keeps the
     * digits ASCII in any device language.
     */
    private static String formatTimestamp(final boolean needColons) {
        SimpleDateFormat format;
        if (needColons) {
            format = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.US);
        } else {
            format = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);
        }
        final Date date = new Date();
        date.setTime(System.currentTimeMillis());
        return format.format(date);
    }

    public static boolean hasTable(final String path, final String tableName) {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            // openOrCreateDatabase creates an empty database file when none exists at path, and
            // the probe then returns false.
            db = SQLiteDatabase.openOrCreateDatabase(path, null);
            // Counts sqlite_master rows of type table with the given name, which is bound as a
            // parameter. A count above zero means the table exists.
            cursor = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type='table' AND name=?;", new String[]{tableName});
            boolean isContain = false;
            if (cursor != null && cursor.moveToNext()) {
                if (cursor.getInt(0) > 0) { // contains table
                    isContain = true;
                }
            }
            return isContain;
        } catch (Exception ignored) {
            ignored.printStackTrace();
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * XORs the characters at even indices with a six-character key that cycles, and leaves odd
     * indices unchanged. With a 5-character input, length is 2, so indices 0 and 2 change and
     * index 4 does not. Applying it twice restores the input.
     */
    public static String xorDecode(final String input) {
        char[] charArray = input.toCharArray();
        int length = charArray.length / 2;
        char[] keys = new char[]{'k', 'e', 'y', 'k', 'e', 'y'};
        for (int i = 1; i <= length; i++) {
            charArray[2 * (i - 1)] = (char) (charArray[2 * (i - 1)] ^ keys[(i - 1) % 6]);
        }
        return new String(charArray);
    }
}
