/*
 * Dispatches taps on the backup-and-restore settings list by each row's title resource. Backup
 * shows a two-choice destination dialog, and BackupDialogListener turns that choice into a
 * startBackup mode. Restore first scans for backup files. Only when at least one exists does it
 * open BackupFilesActivity and close this screen; otherwise a toast reports that there is no
 * backup data.
 */
package mobi.evmeria.getbaby.setting;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.util.ArrayList;

import mobi.evmeria.getbaby.obj.BackupFileInfo;
import mobi.evmeria.getbaby.obj.SettingItem;
import mobi.evmeria.getbaby.util.AnalyticsUtils;
import mobi.evmeria.getbaby.util.BackupFileScanner;

import online.pregnancy.calendar.R;

class BackupItemClickListener implements AdapterView.OnItemClickListener {
    final BackupAndRestoreActivity activity;

    BackupItemClickListener(BackupAndRestoreActivity backupAndRestoreActivity) {
        activity = backupAndRestoreActivity;
    }

    @Override
    public void onItemClick(android.widget.AdapterView<?> parent, View
            view, int pos, long id) {
        // Rows are identified by their title resource rather than by position, so reordering the
        // items does not change which action runs.
        SettingItem item = (SettingItem) activity.items.get(pos);
        switch (item.getTitleRes()) {
            case R.string.backup:
                AnalyticsUtils.logEvent(activity, "备份恢复页面", "备份", "");
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.backup_to);
                // The index order of this array (SD card first, e-mail second) gives the `which`
                // values 0 and 1 that BackupDialogListener maps to the backup modes.
                builder.setItems(new String[]{activity.getString(R.string.backup_to_sd), activity.getString(R.string.backup_to_email)}, new BackupDialogListener(this));
                builder.show();
                break;
            case R.string.restore:
                AnalyticsUtils.logEvent(activity, "备份恢复页面", "恢复", "");
                BackupFileScanner backupFileScanner = new BackupFileScanner(activity);
                // The scan result is used only to test for emptiness; the list itself is not
                // passed to the next screen.
                ArrayList<BackupFileInfo> items = backupFileScanner.listBackups(false);
                if (items.size() == 0) {
                    Toast.makeText(activity, R.string.no_backup_data, Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent intent = new Intent(activity, BackupFilesActivity.class);
                activity.startActivity(intent);
                // Finishing here removes this screen from the back stack, so leaving the file list
                // does not return to it.
                activity.finish();
                break;
        }
    }
}
