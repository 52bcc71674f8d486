/*
 * A runnable that writes a backup and posts the resulting path, with the requested mode, to the
 * activity's handler as a message with `what` 0. BackupResultHandler then shows the outcome.
 * Because the result goes through the handler, the task can run on a worker thread.
 */
package mobi.evmeria.getbaby.setting;

import android.os.Message;

import mobi.evmeria.getbaby.util.BackupWriter;

class BackupTask implements Runnable {
    final int mode;
    final BackupAndRestoreActivity activity;

    BackupTask(BackupAndRestoreActivity backupAndRestoreActivity, int mode) {
        activity = backupAndRestoreActivity;
        this.mode = mode;
    }

    @Override
    public void run() {
        BackupWriter backupWriter = new BackupWriter();
        String backupFile = backupWriter.backup(activity, false);

        // Message.obtain takes a message from the shared pool instead of allocating a new one.
        Message message = Message.obtain();
        message.what = 0;
        message.arg1 = mode;
        message.obj = backupFile;
        activity.handler.sendMessage(message);
    }
}
