/*
 * Carries out the popup-menu choice for one backup-file row. Restore reads the BackupFileInfo at
 * the stored position and passes its file to restoreBackup, while delete passes the position
 * itself to deleteBackup. The position is fixed when the menu opens, so it indexes activity.items
 * as they stood at that moment.
 */
package mobi.evmeria.getbaby.setting;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import java.io.File;

import mobi.evmeria.getbaby.obj.BackupFileInfo;
import mobi.evmeria.getbaby.util.AnalyticsUtils;

import online.pregnancy.calendar.R;

class BackupFileMenuListener implements PopupMenu.OnMenuItemClickListener {
    final BackupFileItemClickListener parent;
    final int position;

    BackupFileMenuListener(BackupFileItemClickListener backupFileItemClickListener, int pos) {
        parent = backupFileItemClickListener;
        position = pos;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_restore:
                AnalyticsUtils.logEvent(parent.activity, "备份文件列表页面", "轻点恢复", "");
                BackupFileInfo backupFileInfo = (BackupFileInfo) parent.activity.items.get(position);
                parent.activity.restoreBackup(new File(backupFileInfo.getPath()));
                break;

            case R.id.menu_delete:
                parent.activity.deleteBackup(position);
                break;
        }
        // Returning true marks the click as handled for every menu id, including ids matched by
        // neither case.
        return true;
    }
}
