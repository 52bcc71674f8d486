/*
 * Keeps the two text views of one backup row so BackupFileAdapter can refill a recycled row
 * without looking them up again.
 */
package mobi.evmeria.getbaby.adapter;

import android.widget.TextView;

class BackupFileHolder {

    final BackupFileAdapter adapter;

    TextView title;
    TextView subTitle;

    BackupFileHolder(BackupFileAdapter backupFileAdapter) {
        this.adapter = backupFileAdapter;
    }
}
