/*
 * Robolectric tests of the settings screen, reached from the home screen. They cover the date
 * format and language choices, Back and the more-apps menu, the text export, and the feedback,
 * rating, version and more-apps links. The helpers find a row by its title string resource, which
 * the list adapter reports as the item id, then click it and read either the started intent or the
 * row's subtitle. Choices made in dialogs go through the list of the latest AlertDialog.
 */
package mobi.evmeria.getbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baselib.utils.AppListManager;
import com.baselib.utils.ImageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import mobi.evmeria.getbaby.obj.Note;
import mobi.evmeria.getbaby.util.DataManager;
import mobi.evmeria.getbaby.util.Settings;
import online.pregnancy.calendar.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    private static ActivityController<SettingActivity> openSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.setting_layout).performClick();
        // Opening settings is expected to finish the home screen, and the settings activity is
        // built from the intent the home screen started.
        assertTrue(main.isFinishing());
        return Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    private static int row(SettingActivity s, int title) {
        ListView list = s.findViewById(R.id.listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItemId(i) == title) {
                return i;
            }
        }
        // Throws rather than returning a position, so a missing row fails the test with the title
        // id in the message.
        throw new AssertionError("no row " + title);
    }

    private static Intent clickRow(SettingActivity s, int title) {
        ListView list = s.findViewById(R.id.listview);
        list.performItemClick(null, row(s, title), title);
        // Returns null when the click opens a dialog rather than an activity.
        return shadowOf(s).getNextStartedActivity();
    }

    private static String shown(SettingActivity s, int title) {
        ListView list = s.findViewById(R.id.listview);
        // Builds a fresh row view from the adapter, so the text reflects what the adapter holds
        // now.
        return ((TextView) list.getAdapter().getView(row(s, title), null, list).findViewById(R.id.sub_title)).getText().toString();
    }

    private static void chooseInDialog(int position) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, position, position);
    }

    @Test
    public void dateFormatAndLanguageChoicesAreSavedAndShown() {
        ActivityController<SettingActivity> controller = openSettings();
        SettingActivity s = controller.get();
        clickRow(s, R.string.date_format);
        chooseInDialog(3);
        assertEquals(3, Settings.load(s).getDateFormat());
        // Format choice 3 is expected to show today's date as yyyy-MM-dd in the row's subtitle.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), shown(s, R.string.date_format));
        clickRow(s, R.string.language);
        chooseInDialog(1);
        TestSupport.idle();
        assertEquals(1, Settings.load(s).getLanguageIndex());
        // Choosing a language recreates the activity, so the controller now holds a new instance,
        // and the language row is read from that one.
        assertNotSame(s, controller.get());
        assertEquals("English", shown(controller.get(), R.string.language));
    }

    @Test
    public void backOpensAFreshHomeAndMenuOpensMoreApps() {
        SettingActivity s = openSettings().get();
        s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back starts a new home activity and finishes settings.
        assertEquals(MainActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        assertTrue(s.isFinishing());
        ((Toolbar) s.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_more_app, 0);
        assertEquals(MoreAppActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exportWritesPeriodsAndNotesAndSendsTheFile() throws Exception {
        TestSupport.addPeriod(40, 5);
        TestSupport.addPeriod(12, 0);
        // The expected export still lists both periods, so they outlive this reset; the note and
        // the date format are set after it.
        Context context = TestSupport.reset();
        DataManager.getInstance().saveNote(context, new Note(0, TestSupport.daysAgo(3), "Cramps"));
        Settings.getInstance(context).setDateFormat(3);
        DataManager.getInstance().save(context, Settings.getInstance(context));
        SettingActivity s = openSettings().get();
        clickRow(s, R.string.export_record);
        // The test polls for the send intent, since it does not appear at once after the click.
        TestSupport.waitFor(() -> shadowOf(s).peekNextStartedActivity() != null);
        Intent send = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> files = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        String d40 = f.format(new Date(TestSupport.daysAgo(40)));
        String d12 = f.format(new Date(TestSupport.daysAgo(12)));
        // Worked text: periods come newest first. The open one, 12 days back, shows "/" and "?
        // days". The older one runs to the next start, 40 − 12 = 28 days. Notes follow in their
        // own section.
        assertEquals("---------------------period---------------------\n" + d12 + " - / (? days)\n"
                        + d40 + " - " + d12 + " (28 days)\n\n---------------------note---------------------\n"
                        + f.format(new Date(TestSupport.daysAgo(3))) + "\nCramps\n\n\n",
                new String(Files.readAllBytes(new File(files.get(0).getPath()).toPath())));
    }

    @Test
    public void feedbackRatingAndMoreAppsOpenTheirPages() throws Exception {
        SettingActivity s = openSettings().get();
        Intent mail = clickRow(s, R.string.feedback);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // Feedback is a mailto with no address and the app name as subject.
        assertEquals("mailto:", mail.getDataString());
        assertEquals(s.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String store = "market://details?id=" + s.getPackageName();
        assertEquals(store, clickRow(s, R.string.rate_us).getDataString());
        Intent version = clickRow(s, R.string.version);
        assertEquals(Intent.ACTION_VIEW, version.getAction());
        // Both the rating row and the version row open the store page of this package.
        assertEquals(store, version.getDataString());
        ((Toolbar) s.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_more_app, 0);
        Intent more = shadowOf(s).getNextStartedActivity();
        MoreAppActivity empty = Robolectric.buildActivity(MoreAppActivity.class, more).setup().get();
        // With no app list stored, the more-apps list is empty.
        assertEquals(0, empty.listView.getAdapter().getCount());
        String icon = new File("src/main/res/drawable/icon_period.png").getAbsolutePath();
        // commit() writes the list at once, so the activity built next reads it; each app entry
        // gives a package, a name and an icon path.
        PreferenceManager.getDefaultSharedPreferences(s).edit().putString(AppListManager.KEY_APPS,
                "[{\"package\":\"com.example.one\",\"name\":\"One\",\"icon\":\"" + icon + "\"}]").commit();
        MoreAppActivity apps = Robolectric.buildActivity(MoreAppActivity.class, more).setup().get();
        ImageView row = apps.listView.findViewWithTag(icon);
        // The row's icon view is tagged with its path. The test waits until that view shows the
        // drawable ImageUtils gives for the path, since the icon is not there at once.
        TestSupport.waitFor(() -> row.getDrawable() == ImageUtils.getInstance().getDrawable(apps, icon, apps.handler));
        ListView list = apps.listView;
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        // Clicking the row opens the store page of the listed package.
        assertEquals("market://details?id=com.example.one", shadowOf(apps).getNextStartedActivity().getDataString());
    }
}
