/*
 * A single instance, created lazily, checks and requests the write-external-storage permission. It
 * also offers a dialog that leads to the app's page in the system settings.
 */
package mobi.evmeria.getbaby.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import online.pregnancy.calendar.R;

public class PermissionHelper {
    private static PermissionHelper instance;


    private PermissionHelper() {

    }

    public static PermissionHelper getInstance() {
        if (instance == null) {
            instance = new PermissionHelper();

        }
        return instance;
    }

    /**
     * Returns true at once when the permission is already granted. Otherwise it starts the system
     * request with request code 1 and returns false, and the outcome arrives later in the
     * activity's onRequestPermissionsResult.
     */
    public boolean requestWriteStorage(Activity activity) {
        return requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, 1);
    }

    public boolean hasWriteStorage(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean requestPermission(Activity activity, String permission, int id) {
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, id);
            return false;
        } else {
            return true;
        }
    }

    public void showSettingsDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getString(R.string.permission_deny_tip));
        // The positive button opens the app details settings through SettingsClickListener; cancel
        // only closes the dialog.
        builder.setPositiveButton(R.string.setting, new SettingsClickListener(this, context));
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

}
