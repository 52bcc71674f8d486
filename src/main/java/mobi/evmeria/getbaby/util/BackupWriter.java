/*
 * Writes a backup file from a temporary copy of the app database. The file holds a JSON header,
 * then all note entries as one array, then notes in pages of 200. Each part is stored as one
 * string object passed through FileUtils.xorDecode, which BackupFileScanner reverses when reading
 * the header. The stored backup version is raised only after a backup completes and closes without
 * error.
 */
package mobi.evmeria.getbaby.util;

import android.content.Context;

import com.baselib.utils.DatabaseCopier;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import mobi.evmeria.getbaby.obj.Note;
import mobi.evmeria.getbaby.obj.NoteEntry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackupWriter {

    /**
     * Returns the backup file's absolute path, or "" if creating, copying, writing or closing
     * failed.
     */
    public String backup(Context context, boolean auto) {
        String backup_path = "";
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            File file = FileUtils.getBackupFile(context, auto);
            try {
                if (!file.exists()) {
                    file.createNewFile();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                AnalyticsUtils.logException(context, "BackupUtils/backup-createFile/exception", ex, false);
            } catch (Error error) {
                error.printStackTrace();
                AnalyticsUtils.logException(context, "BackupUtils/backup-createFile/error", error, false);
            }
            // All reads below go against this copy, not the live database.
            String temp_path = copyDatabase(context);
            // Opening the stream truncates any existing file at this path, so a failed copy stops
            // before it.
            if (temp_path.equals("")) {
                throw new IOException("database copy failed");
            }
            fos = new FileOutputStream(file);
            oos = new ObjectOutputStream(fos);
            // 创建File头
            writeHeader(context, temp_path, oos);
            // 写入 Notes
            writeNotes(context, temp_path, oos);
            // 写入 NotePages
            writeNotePages(context, temp_path, oos);
            oos.flush();
            fos.flush();
            backup_path = file.getAbsolutePath();
        } catch (Exception exception) {
            AnalyticsUtils.logException(context, "BackupUtils/backup/exception", exception, true);
            exception.printStackTrace();
        } catch (Error error) {
            AnalyticsUtils.logException(context, "BackupUtils/backup/error", error, true);
            error.printStackTrace();
        } finally {
            try {
                if (oos != null) {
                    oos.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception ex) {
                // A close failure may leave the file incomplete, so the path is cleared and the
                // version is not raised.
                backup_path = "";
                AnalyticsUtils.logException(context, "BackupUtils/backup/exception", ex, true);
                ex.printStackTrace();
            } catch (Error error) {
                backup_path = "";
                AnalyticsUtils.logException(context, "BackupUtils/backup/error", error, true);
                error.printStackTrace();
            }
        }
        // The header stored the version before this increment, so the next backup gets a higher
        // number.
        if (!backup_path.equals("")) {
            int version = BackupVersion.getVersion(context);
            version++;
            BackupVersion.setVersion(context, version);
        }
        return backup_path;
    }

    private void writeHeader(Context context, String db_path, ObjectOutputStream oos) throws IOException, JSONException {
        JSONObject obj = new JSONObject();
        obj.put("backup_version", BackupVersion.getVersion(context));
        obj.put("backup_time", System.currentTimeMillis());
        // Page count uses the same formula as writeNotePages. With 450 notes it gives 3, with 400
        // it gives 3 with an empty last page, and with 0 it gives 1.
        int nums = DataManager.getInstance().getNoteCount(context, db_path) / 200 + 1;
        obj.put("note_data_nums", nums);
        oos.writeObject(FileUtils.xorDecode(obj.toString()));
    }

    /**
     * All note entries are written as a single JSON array object.
     */
    private void writeNotes(Context context, String db_path, ObjectOutputStream oos) throws IOException {
        JSONArray jsonArray = new JSONArray();
        ArrayList notes = DataManager.getInstance().getNoteEntries(context, db_path);
        for (int i = 0; i < notes.size(); i++) {
            NoteEntry note = (NoteEntry) notes.get(i);
            jsonArray.put(note.toJson());
        }
        oos.writeObject(FileUtils.xorDecode(jsonArray.toString()));
    }

    private void writeNotePages(Context context, String db_path, ObjectOutputStream oos) throws IOException {
        // The count is taken from the same temporary copy as the header's count, so the number of
        // page objects written matches note_data_nums.
        int nums  = DataManager.getInstance().getNoteCount(context, db_path) / 200 + 1;
        for (int i = 0; i < nums; i++) {
            // Page i covers rows i*200 to i*200+199. For example, page 2 is "LIMIT 200 OFFSET
            // 400".
            String limit =  "LIMIT 200 OFFSET " + i * 200;
            JSONArray jsonArray = new JSONArray();
            ArrayList note_pages = DataManager.getInstance().getNotes(context, db_path, limit);
            for (int j = 0; j < note_pages.size(); j++) {
                Note note_page = (Note) note_pages.get(j);
                jsonArray.put(note_page.toJson());
            }
            oos.writeObject(FileUtils.xorDecode(jsonArray.toString()));
        }
    }

    /**
     * Copies "get_baby_db" to temp_db in the temp dir. It returns that path only when the copy
     * succeeded and contains the note_info table; otherwise it returns "", which backup treats as
     * failure.
     */
    private String copyDatabase(Context context) {
        boolean flag = false;
        File temp_file = new File(FileUtils.getTempDir(context), "temp_db");
        String db_path = context.getDatabasePath("get_baby_db").getAbsolutePath();
        DatabaseCopier sqlite_copy = new DatabaseCopier();
        if (sqlite_copy.copy(context, db_path, temp_file.getAbsolutePath())) {
            if (FileUtils.hasTable(temp_file.getAbsolutePath(), "note_info")) {
                flag = true;
            }
        }
        return flag ? temp_file.getAbsolutePath() : "";
    }

}
