/*
 * UI-level Robolectric tests of the backup flows. One opens a .baby file through SafeActivity. One
 * backs up to storage and by mail from the settings screens. Others restore from the backup file
 * list and delete a file from it. Helpers build a one-period backup and then clear the period,
 * click dialog buttons, list rows and popup items, and check which activity started and that the
 * caller finished. Each click is followed by TestSupport.idle, so posted work runs before the
 * assertions.
 */
package mobi.evmeria.getbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import mobi.evmeria.getbaby.setting.BackupAndRestoreActivity;
import mobi.evmeria.getbaby.setting.BackupFilesActivity;
import mobi.evmeria.getbaby.util.BackupWriter;
import mobi.evmeria.getbaby.util.DataManager;
import mobi.evmeria.getbaby.util.Settings;
import online.pregnancy.calendar.R;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {
    private Application app;

    @Before
    public void setUp() {
        // reset returns a Context, which is cast to the Application these tests need.
        app = (Application) TestSupport.reset();
    }

    @Test
    public void openingBackupFileOffersRestore() {
        File auto = backupThenClear(true);
        // The real file, a .baby name that does not exist, and a content URI under a download path
        // must all resolve to SafeActivity.
        for (Uri uri : new Uri[] {Uri.fromFile(auto), Uri.fromFile(new File(auto.getParent(), "x.baby")),
                Uri.parse("content://media/Download/my.backups/" + auto.getName())}) {
            ResolveInfo found = app.getPackageManager().resolveActivity(new Intent(Intent.ACTION_VIEW, uri), 0);
            assertEquals(SafeActivity.class.getName(), found.activityInfo.name);
        }
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(auto));
        // Building the activity with the VIEW intent shows the confirmation dialog.
        SafeActivity safe = Robolectric.buildActivity(SafeActivity.class, view).setup().get();
        TextView message = dialog().findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.restore_tip), message.getText().toString());
        // Declining still moves on to MainActivity, and nothing is restored.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertStarted(safe, MainActivity.class);
        assertEquals(0, Settings.getInstance(app).getPeriods().size());
        // A second SafeActivity opens the same file, and this time the restore is accepted.
        safe = Robolectric.buildActivity(SafeActivity.class, view).setup().get();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.restore_successful), ShadowToast.getTextOfLatestToast());
        assertStarted(safe, MainActivity.class);
        // The one period comes back from backupThenClear's backup.
        assertEquals(1, Settings.getInstance(app).getPeriods().size());
    }

    @Test
    public void backupToStorageAndByEmail() throws Exception {
        // Grants storage write permission in the shadow application before any backup runs.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TestSupport.clickRow(settings, R.string.backup_and_restore);
        Activity screen = start(assertStarted(settings, BackupAndRestoreActivity.class));
        TestSupport.clickRow(screen, R.string.backup);
        // Item 0 is the storage backup and item 1 the mail backup, as the checks below show.
        chooseItem(0);
        // The backup finishes off the click's path, so the test waits until a toast appears.
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast has two lines: the success text, then the path of the new file.
        String[] toast = ShadowToast.getTextOfLatestToast().split("\n");
        assertEquals(app.getString(R.string.backup_successful), toast[0]);
        assertTrue(toast[1].endsWith(".baby") && new File(toast[1]).length() > 0);
        TestSupport.clickRow(screen, R.string.backup);
        chooseItem(1);
        TestSupport.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent mail = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The mail intent must attach a non-empty .baby file.
        Uri file = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(file.getPath().endsWith(".baby") && new File(file.getPath()).length() > 0);
    }

    @Test
    public void restoreFromBackupFiles() {
        Activity screen = Robolectric.buildActivity(BackupAndRestoreActivity.class).setup().get();
        TestSupport.clickRow(screen, R.string.restore);
        // With no backups, the restore row only shows a toast and starts nothing.
        assertEquals(app.getString(R.string.no_backup_data), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        backupThenClear(false);
        TestSupport.clickRow(screen, R.string.restore);
        Activity files = start(assertStarted(screen, BackupFilesActivity.class));
        // Picks restore from the first row's popup, then confirms in the dialog.
        choosePopupItem(files, R.id.menu_restore);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.restore_successful), ShadowToast.getTextOfLatestToast());
        assertStarted(files, MainActivity.class);
        assertEquals(1, Settings.getInstance(app).getPeriods().size());
    }

    @Test
    public void deleteBackupFile() {
        File backup = backupThenClear(false);
        Activity files = Robolectric.buildActivity(BackupFilesActivity.class).setup().get();
        ListView list = files.findViewById(R.id.listview);
        assertEquals(1, list.getCount());
        choosePopupItem(files, R.id.menu_delete);
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(backup.exists());
        // After the delete, the list drops the row as well as the file.
        assertEquals(0, list.getCount());
    }

    /**
     * Adds one period, makes a backup, clears the periods and saves. A restore that works brings
     * the count back to 1.
     */
    private File backupThenClear(boolean auto) {
        TestSupport.addPeriod(10, 5);
        File file = new File(new BackupWriter().backup(app, auto));
        Settings.getInstance(app).getPeriods().clear();
        DataManager.getInstance().save(app, Settings.getInstance(app));
        return file;
    }

    /**
     * Consumes the next started intent, so successive calls check successive starts. It also
     * requires the source activity to be finishing.
     */
    private static Intent assertStarted(Activity from, Class<?> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        assertTrue(from.isFinishing());
        return next;
    }

    private static Activity start(Intent intent) {
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void choosePopupItem(Activity files, int id) {
        ListView list = files.findViewById(R.id.listview);
        // Clicking the first row opens the popup menu, which is read from the latest popup window.
        list.performItemClick(list.getChildAt(0), 0, 0);
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getCount(); i++) {
            // Clicks each item with a matching id. An id that matches nothing clicks nothing and
            // shows up later as a failed assertion.
            if (((MenuItem) menu.getItemAtPosition(i)).getItemId() == id) {
                menu.performItemClick(menu.getChildAt(i), i, i);
            }
        }
        TestSupport.idle();
    }

    private static AlertDialog dialog() {
        // This is the latest dialog from any activity, cast to the support AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void chooseItem(int which) {
        ListView items = dialog().getListView();
        // Uses the child view at that position, so the list must already have laid out its rows.
        items.performItemClick(items.getChildAt(which), which, which);
        TestSupport.idle();
    }

    private static void press(int button) {
        dialog().getButton(button).performClick();
        TestSupport.idle();
    }
}
