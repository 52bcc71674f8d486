/*
 * Robolectric tests of the backup rules, each starting from the context TestSupport.reset returns.
 * One test checks that a restore brings back the whole backup or changes nothing. Another checks
 * that a backup which cannot copy the database leaves same-named earlier files alone. The last
 * checks that the scanner lists only readable .baby files with a positive backup_version, newest
 * first, with a separate filter for automatic backups.
 */
package mobi.evmeria.getbaby;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import mobi.evmeria.getbaby.obj.BackupFileInfo;
import mobi.evmeria.getbaby.obj.Note;
import mobi.evmeria.getbaby.util.BackupFileScanner;
import mobi.evmeria.getbaby.util.BackupWriter;
import mobi.evmeria.getbaby.util.DataManager;
import mobi.evmeria.getbaby.util.FileUtils;
import mobi.evmeria.getbaby.util.RestoreTask;
import mobi.evmeria.getbaby.util.Settings;
import online.pregnancy.calendar.R;

@RunWith(RobolectricTestRunner.class)
public class BackupRulesTest {
    private Context context;

    @Before
    public void setUp() {
        context = TestSupport.reset();
    }

    @Test
    public void restoreBringsBackWholeBackupOrNothing() throws Exception {
        Settings settings = Settings.getInstance(context);
        settings.setCycleLength(31);
        settings.setCycleLengthMode(1);
        settings.getPeriodReminder().setText("Soon");
        TestSupport.addPeriod(40, 5);
        TestSupport.addPeriod(9, 4);
        // 250 notes are saved, so the check after the restore covers the full count and the text
        // of the last note.
        for (int i = 0; i < 250; i++) {
            DataManager.getInstance().saveNote(context, new Note(0, TestSupport.daysAgo(i), "note " + i));
        }
        // The backup is manual, and its path comes back as a string.
        File backup = new File(new BackupWriter().backup(context, false));
        byte[] bytes = Files.readAllBytes(backup.toPath());
        // Changing the periods, the cycle length and one note after the backup gives the restore
        // something to bring back in each place.
        settings.getPeriods().clear();
        settings.setCycleLength(28);
        DataManager.getInstance().save(context, settings);
        // This leaves 249 notes, the count the failed restores below must keep.
        DataManager.getInstance().deleteRecord(context, 1);

        // A plain activity serves as host, so the MainActivity start and the toast can be seen
        // through its shadow.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File bad = new File(context.getCacheDir(), "bad.baby");
        // neither a stranger's file nor a backup cut short may change anything
        for (byte[] content : new byte[][]{"not a backup".getBytes(), Arrays.copyOf(bytes, bytes.length - 100)}) {
            Files.write(bad.toPath(), content);
            new RestoreTask(activity).restore(bad, false);
            assertEquals(context.getString(R.string.restore_fail), ShadowToast.getTextOfLatestToast());
            // A failed restore does not reload Settings, so the cleared periods are still there.
            assertEquals(0, Settings.getInstance(context).getPeriods().size());
            assertEquals(249, DataManager.getInstance().query(context, "", "").size());
        }
        new RestoreTask(activity).restore(backup, false);
        assertEquals(context.getString(R.string.restore_successful), ShadowToast.getTextOfLatestToast());
        // On success, finish starts MainActivity from the host.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The instance is fetched again because the restore swapped in a new Settings object, and
        // the old reference still shows 0 periods.
        settings = Settings.getInstance(context);
        assertEquals(2, settings.getPeriods().size());
        assertEquals(31, settings.getCycleLength());
        assertEquals("Soon", settings.getPeriodReminder().getText());
        // Ordering by _id makes index 249 the last note saved, because the restore keeps each
        // row's _id from the backup.
        List<Note> notes = DataManager.getInstance().query(context, "", "ORDER BY _id");
        assertEquals(250, notes.size());
        assertEquals("note 249", notes.get(249).getText());
    }

    @Test
    public void backupWithoutADatabaseCopyLeavesAnEarlierBackupOfTheSameNameWhole() throws Exception {
        // The bytes of this earlier backup must survive the failing backup below.
        File earlier = new File(new BackupWriter().backup(context, false));
        byte[] bytes = Files.readAllBytes(earlier.toPath());
        // Two files are named for this second and the next, so a clock tick before the second
        // backup call is still covered.
        SimpleDateFormat name = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.US);
        long now = System.currentTimeMillis();
        File[] sameName = {new File(earlier.getParent(), name.format(new Date(now)) + ".baby"),
                new File(earlier.getParent(), name.format(new Date(now + 1000)) + ".baby")};
        for (File file : sameName) {
            Files.write(file.toPath(), bytes);
        }
        // Without the database the backup has nothing to copy and returns an empty path.
        context.deleteDatabase("get_baby_db");
        assertEquals("", new BackupWriter().backup(context, false));
        for (File file : sameName) {
            assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
        }
    }

    @Test
    public void scannerListsReadableBackupsNewestFirst() throws Exception {
        File dir = new File(FileUtils.getBackupDir(context));
        // The times put the files in a different order than their versions, so the expected order
        // shows that the list is sorted by backup_time.
        writeHeader(new File(dir, "old.baby"), 1, 1000);
        writeHeader(new File(dir, "new.baby"), 2, 3000);
        writeHeader(new File(dir, "mid.auto.baby"), 3, 2000);
        writeHeader(new File(dir, "zero.baby"), 0, 4000);
        writeHeader(new File(dir, "other.txt"), 4, 5000);
        Files.write(new File(dir, "broken.baby").toPath(), "junk".getBytes());
        BackupFileScanner scanner = new BackupFileScanner(context);
        // Expected newest first by time. zero.baby (version 0), other.txt (wrong extension) and
        // broken.baby (unreadable) are left out.
        assertEquals(Arrays.asList("new.baby", "mid.auto.baby", "old.baby"), names(scanner.listBackups(false)));
        // Passing true keeps only the .auto.baby backups.
        assertEquals(Arrays.asList("mid.auto.baby"), names(scanner.listBackups(true)));
    }

    private static void writeHeader(File file, int version, long time) throws Exception {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            // Writes one serialized String, the same form RestoreTask reads a header in, passed
            // through xorDecode.
            out.writeObject(FileUtils.xorDecode(new JSONObject().put("backup_version", version).put("backup_time", time).toString()));
        }
    }

    /**
     * The list elements are cast to BackupFileInfo to get their names.
     */
    private static List<String> names(ArrayList<?> backups) {
        List<String> names = new ArrayList<>();
        for (Object backup : backups) {
            names.add(((BackupFileInfo) backup).getName());
        }
        return names;
    }
}
