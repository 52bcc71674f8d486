/*
 * Runs when deletion of one backup file is confirmed. It deletes the file at the stored position
 * and, only if the file system reports success, removes that row and refreshes the adapter;
 * otherwise it shows a toast. The dialog is dismissed either way.
 */
package mobi.evmeria.getbaby.setting;

import android.content.DialogInterface;
import android.widget.Toast;

import java.io.File;

import mobi.evmeria.getbaby.obj.BackupFileInfo;
import mobi.evmeria.getbaby.util.AnalyticsUtils;

import online.pregnancy.calendar.R;

class DeleteBackupListener implements DialogInterface.OnClickListener {
    final int position;
    final BackupFilesActivity activity;

    DeleteBackupListener(BackupFilesActivity backupFilesActivity, int pos) {
        activity = backupFilesActivity;
        position = pos;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AnalyticsUtils.logEvent(activity, "备份文件列表页面", "长按恢复", "");

        BackupFileInfo file = (BackupFileInfo) activity.items.get(position);
        if (new File(file.getPath()).delete()) {
            // remove(int) shifts every later row down by one. Removing the row before
            // notifyDataSetChanged keeps the list and the adapter in step.
            activity.items.remove(position);
            activity.adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(activity, R.string.delete_failed, Toast.LENGTH_LONG).show();
        }
        dialog.dismiss();
    }
}
