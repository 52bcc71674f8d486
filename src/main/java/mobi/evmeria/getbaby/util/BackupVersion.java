package mobi.evmeria.getbaby.util;

import android.content.Context;

/**
 * The number written into each backup's header, raised after each backup. It starts at 1, since
 * BackupFileScanner leaves out files whose version is 0.
 */
public class BackupVersion {

    public static int getVersion(Context context) {
        return context.getSharedPreferences("data", Context.MODE_PRIVATE).getInt("backup_version", 1);
    }

    public static void setVersion(Context context, int version) {
        context.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putInt("backup_version", version).apply();
    }
}
