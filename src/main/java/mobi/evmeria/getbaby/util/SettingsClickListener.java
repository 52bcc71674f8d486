/*
 * Opens the system app-details settings screen for this package, addressed by a package: URI built
 * from the context's package name. Any failure to start it is printed and otherwise ignored.
 */
package mobi.evmeria.getbaby.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class SettingsClickListener implements DialogInterface.OnClickListener {
    final PermissionHelper owner;

    final Context context;

    SettingsClickListener(final PermissionHelper pPermissionHelper, final Context pContext) {
        this.owner = pPermissionHelper;
        this.context = pContext;
    }

    @Override
    public void onClick(final DialogInterface pDialog, final int pWhich) {
        try {
            final Uri uri = Uri.parse("package:" + this.context.getPackageName());
            final Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri);
            this.context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
