/*
 * Restores a backup from a file or a content URI in two steps. read parses the encoded header, the
 * settings rows and every note page, and only after all of them parse does it hand the rows to
 * DataManager.replaceAll. finish then reloads Settings and syncs. For a user-started restore it
 * also shows a toast and reopens MainActivity. An exception while opening or reading ends as a
 * failed restore, never as a thrown error.
 */
package mobi.evmeria.getbaby.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;

import mobi.evmeria.getbaby.MainActivity;
import mobi.evmeria.getbaby.obj.Note;
import mobi.evmeria.getbaby.obj.NoteEntry;

import online.pregnancy.calendar.R;

/**
 * Reads a backup as BackupWriter writes it and puts its rows in place of the database's.
 */
public class RestoreTask {
    /**
     * The restore uses this activity for the content resolver and for the database. It also shows
     * the toast from it, starts MainActivity from it and finishes it.
     */
    private final Activity activity;

    public RestoreTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * auto is the silent restore at start: no toast, and the calling screen stays.
     */
    public void restore(File file, boolean auto) {
        try {
            // The catch only sees errors from opening the file, such as a missing path, because
            // read catches its own errors and returns false.
            finish(read(new FileInputStream(file)), auto);
        } catch (Exception e) {
            finish(false, auto);
        }
    }

    public void restoreFromUri(Uri uri) {
        try {
            // Restores reached through a URI always report to the user, so auto is false here.
            finish(read(activity.getContentResolver().openInputStream(uri)), false);
        } catch (Exception e) {
            finish(false, false);
        }
    }

    /**
     * The header, the user_setting rows, then note_data_nums pages of notes. Nothing is changed
     * unless all of them are read.
     */
    private boolean read(InputStream in) {
        ObjectInputStream ois = null;
        try {
            ois = BackupFileScanner.openBackupStream(in);
            JSONObject header = new JSONObject(FileUtils.xorDecode(ois.readObject().toString()));
            // A header with no backup_version, or with 0, is refused before any row is read.
            if (header.optInt("backup_version", 0) == 0) {
                return false;
            }
            ArrayList<NoteEntry> entries = new ArrayList<>();
            // The second object holds the user_setting rows, each with an _id. A row with no
            // setting key gets an empty setting text from optString.
            JSONArray rows = new JSONArray(FileUtils.xorDecode(ois.readObject().toString()));
            for (int i = 0; i < rows.length(); i++) {
                entries.add(new NoteEntry(rows.getJSONObject(i).getInt("_id"), rows.getJSONObject(i).optString("setting")));
            }
            ArrayList<Note> notes = new ArrayList<>();
            // A header without note_data_nums throws here, which ends the restore as a failure.
            int pages = header.getInt("note_data_nums");
            for (int page = 0; page < pages; page++) {
                // A stream that ends before the promised number of pages throws on this read. For
                // example, a backup with its last 100 bytes cut off is refused, and the earlier
                // data stays.
                rows = new JSONArray(FileUtils.xorDecode(ois.readObject().toString()));
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    notes.add(new Note(row.getInt("_id"), row.getLong("note_time"), row.optString("note")));
                }
            }
            // Reached only after every page has parsed, so a failed read leaves the current
            // periods and notes untouched.
            DataManager.getInstance().replaceAll(activity, entries, notes);
            return true;
        } catch (Exception e) {
            AnalyticsUtils.logException(activity, "RestoreTask/read", e, false);
            e.printStackTrace();
            return false;
        } finally {
            // The input stream is closed even when the object stream was never opened over it.
            try {
                if (ois != null) {
                    ois.close();
                }
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void finish(boolean restored, boolean auto) {
        if (restored) {
            // Rebuilds the Settings singleton from the restored user_setting row, so it stops
            // holding the values from before the restore.
            Settings.load(activity);
            BackupSync.getInstance().sync(activity);
        }
        if (!auto) {
            Toast.makeText(activity, restored ? R.string.restore_successful : R.string.restore_fail, Toast.LENGTH_LONG).show();
            if (restored) {
                Intent intent = new Intent(activity, MainActivity.class);
                // Clearing the activities above MainActivity and finishing this one returns the
                // user to a MainActivity that shows the restored data.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();
            }
        }
    }
}
