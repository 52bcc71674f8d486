/*
 * Turns a finished export into a share request on the thread whose looper this handler is bound
 * to. Message what 0 carries the written file's absolute path in obj. The handler closes the
 * progress dialog shown by RecordExporter.export, then starts a multiple-send intent with that
 * file attached.
 */
package mobi.evmeria.getbaby.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.util.ArrayList;

import com.baselib.utils.MailUtils;
import com.baselib.utils.ProgressDialogs;

import online.pregnancy.calendar.R;

class ExportHandler extends Handler {
    final RecordExporter owner;

    ExportHandler(final RecordExporter pRecordExporter) {
        this.owner = pRecordExporter;
    }

    @Override
    public void handleMessage(final Message pMsg) {
        switch (pMsg.what) {
            case 0:
                ProgressDialogs.dismiss(this.owner.context);
                if (!pMsg.obj.equals("")) {
                    try {
                        final Intent sendIntent = new Intent("android.intent.action.SEND_MULTIPLE");
                        // The owner's context may not be an Activity, and starting an activity
                        // from a non-Activity context needs a new task.
                        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        sendIntent.setType("*/*");

                        // When MailUtils reports that mail app as installed, the intent is limited
                        // to its package, so only that app can handle it.
                        if (MailUtils.getInstance().isGmailInstalled(this.owner.context)) {
                            sendIntent.setPackage("com.google.android.gm");
                        }

                        final ArrayList<Uri> uris = new ArrayList<>();
                        final Uri parsed = Uri.fromFile(new File(pMsg.obj.toString()));
                        uris.add(parsed);

                        sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, this.owner.context.getString(R.string.app_name));
                        sendIntent.putExtra(Intent.EXTRA_TEXT, this.owner.context.getString(R.string.export_record).toLowerCase(this.owner.locale));
                        this.owner.context.startActivity(sendIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Error error) {
                        error.printStackTrace();
                    }
                }
                break;
        }
    }
}
