package mobi.evmeria.getbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mobi.evmeria.getbaby.service.AutoBackupService;
import mobi.evmeria.getbaby.util.BackupFileScanner;
import mobi.evmeria.getbaby.util.BackupWriter;
import mobi.evmeria.getbaby.util.DataManager;
import mobi.evmeria.getbaby.util.Settings;
import online.pregnancy.calendar.R;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Application app;

    @Before
    public void setUp() {
        app = (Application) TestSupport.reset();
    }

    @Test
    public void launcherOpensHomeWithAddPeriodDialogOnFirstRun() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        assertEquals(SafeActivity.class.getName(), app.getPackageManager().resolveActivity(launch, 0).activityInfo.name);
        SafeActivity safe = Robolectric.buildActivity(SafeActivity.class, launch).setup().get();
        Intent next = shadowOf(safe).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(safe.isFinishing());
        Robolectric.buildActivity(MainActivity.class, next).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.date_pick).isShown());
    }

    @Test
    public void firstStartRestoresBackupSilently() {
        TestSupport.addPeriod(10, 5);
        new BackupWriter().backup(app, false);
        Settings.getInstance(app).getPeriods().clear();
        DataManager.getInstance().save(app, Settings.getInstance(app));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getLatestToast());
        assertEquals(1, Settings.getInstance(app).getPeriods().size());
        String next = ((TextView) main.findViewById(R.id.next_period)).getText().toString();
        assertNotEquals(app.getString(R.string.unknown), next);
    }

    @Test
    public void backOnHomeWritesAutoBackup() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestSupport.addPeriod(10, 5);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        Intent service = shadowOf(main).getNextStartedService();
        assertEquals(AutoBackupService.class.getName(), service.getComponent().getClassName());
        AutoBackupService backup = Robolectric.buildService(AutoBackupService.class, service).create().startCommand(0, 1).get();
        TestSupport.waitFor(() -> shadowOf(backup).isStoppedBySelf());
        assertEquals(1, new BackupFileScanner(app).listBackups(true).size());
    }
}
