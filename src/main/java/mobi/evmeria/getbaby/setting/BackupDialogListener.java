/*
 * Handles the choice made in the backup-destination dialog. Row 0 starts a backup to the SD card
 * and row 1 starts a backup for e-mail, and each choice is logged to analytics first. The dialog
 * is dismissed afterwards in every case.
 */
package mobi.evmeria.getbaby.setting;

import android.content.DialogInterface;

import mobi.evmeria.getbaby.util.AnalyticsUtils;

class BackupDialogListener implements DialogInterface.OnClickListener {
    final BackupItemClickListener parent;

    BackupDialogListener(BackupItemClickListener backupItemClickListener) {
        parent = backupItemClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // `which` is the row index of the item array built in BackupItemClickListener, so these
        // cases must follow that array's order; any other value only dismisses the dialog.
        switch (which) {
            case 0:
                AnalyticsUtils.logEvent(parent.activity, "备份恢复页面", "备份", "备份到SD卡");
                // back up to the SD card
                parent.activity.startBackup(0);
                break;
            case 1:
                AnalyticsUtils.logEvent(parent.activity, "备份恢复页面", "备份", "备份到Email");

                // back up and send by e-mail
                parent.activity.startBackup(1);
                break;
        }
        dialog.dismiss();
    }
}
