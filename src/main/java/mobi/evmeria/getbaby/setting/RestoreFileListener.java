/*
 * Starts restoring the chosen backup file when its dialog is confirmed. It dismisses the dialog
 * first and then hands the file to a new RestoreTask with the flag false. `which` is ignored, so
 * any button wired to this listener starts the restore.
 */
package mobi.evmeria.getbaby.setting;

import android.content.DialogInterface;

import java.io.File;

import mobi.evmeria.getbaby.util.RestoreTask;

class RestoreFileListener implements DialogInterface.OnClickListener {
    final File file;
    final BackupFilesActivity activity;

    RestoreFileListener(BackupFilesActivity backupFilesActivity, File file) {
        activity = backupFilesActivity;
        this.file = file;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        new RestoreTask(activity).restore(file, false);
    }
}
