/*
 * Runs on a background thread. It writes RecordExporter's periods text and then its notes text
 * into a timestamped record file. Only when the writes and the close all succeed does it post the
 * file's absolute path to the owner's handler as message what 0. On any Exception or Error the
 * path is reset to empty and reported as a fatal analytics exception, and no message is sent.
 */
package mobi.evmeria.getbaby.util;

import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;

class ExportTask implements Runnable {
    final RecordExporter owner;

    ExportTask(final RecordExporter pRecordExporter) {
        this.owner = pRecordExporter;
    }

    @Override
    public void run() {
        String sourcePath = "";
        final File file = FileUtils.getRecordFile(this.owner.context);
        FileOutputStream fout = null;
        try {
            try {
                if (!file.exists()) {
                    file.createNewFile();
                }
                fout = new FileOutputStream(file);
                // getBytes uses the platform default charset.
                fout.write(this.owner.buildPeriodsText().getBytes());
                fout.write(this.owner.buildNotesText().getBytes());
                sourcePath = file.getAbsolutePath();
            } finally {
                if (fout != null) {
                    fout.flush();
                    fout.close();
                }
            }
        } catch (Exception e) {
            sourcePath = "";
            AnalyticsUtils.logException(this.owner.context, "ExportRecordUtils/exportData/exception", e, true);
            e.printStackTrace();
        } catch (Error error) {
            sourcePath = "";
            AnalyticsUtils.logException(this.owner.context, "ExportRecordUtils/exportData/error", error, true);
            error.printStackTrace();
        }
        if (!sourcePath.equals("")) {
            final Message m = Message.obtain();
            m.what = 0;
            m.obj = sourcePath;
            this.owner.handler.sendMessage(m);
        }
    }
}
