/*
 * Receives the result of a background backup and turns it into UI feedback. A message with `what`
 * 0, as sent by BackupTask, carries the backup file path in obj and the chosen mode in arg1, and
 * an empty path means failure. Mode 0 shows a toast with the saved path; mode 1 builds an
 * ACTION_SEND intent with the file attached, aimed at Gmail when it is installed. The progress
 * dialog is dismissed first, so it closes on both success and failure.
 */
package mobi.evmeria.getbaby.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.baselib.utils.MailUtils;
import com.baselib.utils.ProgressDialogs;

import java.io.File;

import mobi.evmeria.getbaby.util.AnalyticsUtils;

import online.pregnancy.calendar.R;

class BackupResultHandler extends Handler {
    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates it, so
     * the toasts and the activity start below run on that thread.
     */
    BackupResultHandler(BackupAndRestoreActivity backupAndRestoreActivity) {
        activity = backupAndRestoreActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            case 0: // backup result returned
                ProgressDialogs.dismiss(activity);
                String backupFilePath = (String) msg.obj;
                // An empty path is the failure signal; it logs a failure event and stops before
                // any mode-specific handling.
                if (backupFilePath.equals("")) {
                    AnalyticsUtils.logEvent(activity, "备份恢复页面", "备份失败", "");
                    Toast.makeText(activity, activity.getString(R.string.backup_fail), Toast.LENGTH_LONG).show();
                    return;
                }
                // An arg1 other than 0 or 1 shows nothing beyond the dismissed progress dialog.
                switch (msg.arg1) {
                    case 0: // saved to the SD card
                        Toast.makeText(activity, activity.getString(R.string.backup_successful) + "\n" + backupFilePath, Toast.LENGTH_LONG).show();
                        break;
                    case 1: // send by e-mail
                        try {
                            Intent emailIntent = new Intent(Intent.ACTION_SEND);

                            // A generic binary type lets any app that accepts file attachments
                            // receive the send; the Gmail package is set only when MailUtils
                            // reports Gmail as installed.
                            emailIntent.setType("application/octet-stream");
                            emailIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.backup_email_subject));
                            emailIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.backup_email_msg, activity.getString(R.string.app_name)));
                            emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(backupFilePath)));
                            if (MailUtils.getInstance().isGmailInstalled(activity)) {
                                emailIntent.setPackage("com.google.android.gm");
                            }
                            activity.startActivity(emailIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            AnalyticsUtils.logException(activity, "sendEmail", e, false);
                        }
                }
                break;

            default:
        }
    }

    final BackupAndRestoreActivity activity;

}
