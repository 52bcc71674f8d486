/*
 * Opens a restore/delete popup menu on the tapped row of the backup file list. The menu is
 * anchored on the row's action view and hands the row position to BackupFileMenuListener, which
 * acts on that position when an item is chosen.
 */
package mobi.evmeria.getbaby.setting;

import android.support.v7.widget.PopupMenu;
import android.view.View;
import android.widget.AdapterView;

import online.pregnancy.calendar.R;

class BackupFileItemClickListener implements AdapterView.OnItemClickListener {
    final BackupFilesActivity activity;

    BackupFileItemClickListener(BackupFilesActivity backupFilesActivity) {
        activity = backupFilesActivity;
    }

    @Override
    public void onItemClick(android.widget.AdapterView<?> parent, View
            view, int pos, long id) {
        PopupMenu popupMenu = new PopupMenu(activity, view.findViewById(R.id.action));
        popupMenu.getMenuInflater().inflate(R.menu.menu_restore, popupMenu.getMenu());
        // The position is captured when the row is tapped; the menu listener later uses it as an
        // index into activity.items.
        popupMenu.setOnMenuItemClickListener(new BackupFileMenuListener(this, pos));
        popupMenu.show();
    }
}
