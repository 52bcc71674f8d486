/*
 * Dialog button handler that deletes the period record at a fixed position in a
 * PeriodLogActivity's list. It then saves the data, syncs the backup and redraws the log.
 */
package mobi.evmeria.getbaby;

import android.content.DialogInterface;

import mobi.evmeria.getbaby.util.BackupSync;
import mobi.evmeria.getbaby.util.DataManager;
import mobi.evmeria.getbaby.util.Settings;

class PeriodDeleteListener implements DialogInterface.OnClickListener {

    final PeriodLogActivity activity;
    final int position;

    PeriodDeleteListener(PeriodLogActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The position was captured when the dialog was built, so it is checked again against the
        // current list size. A position past the end does nothing instead of throwing.
        if (position <= activity.periodRecords.size() - 1) {
            activity.periodRecords.remove(position);
            activity.adapter.notifyDataSetChanged();
            // Saving comes after the removal so the stored data matches what the adapter now
            // shows. The backup sync runs after the save, and the summary and list refresh come
            // last.
            DataManager.getInstance().save(activity, Settings.getInstance(activity));
            BackupSync.getInstance().sync(activity);
            activity.updateSummary();
            activity.refreshList();
        }
    }
}
