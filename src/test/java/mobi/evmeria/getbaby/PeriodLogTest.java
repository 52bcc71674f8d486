/*
 * Robolectric tests of the period log and the length screens it leads to. follow() clicks a
 * button, checks which activity the started intent targets and builds it, returning the controller
 * so a screen can later be paused and resumed. Rows are newest first; clicking a row opens a popup
 * window whose list offers edit at index 0 and delete at index 1, and length choices come from a
 * list dialog answered by choose. Expected values are traced from the periods added at the start
 * of each test, under the rule from TestSupport.utc().
 */
package mobi.evmeria.getbaby;

import static mobi.evmeria.getbaby.TestSupport.addPeriod;
import static mobi.evmeria.getbaby.TestSupport.daysAgo;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baselib.utils.DateFormatUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import mobi.evmeria.getbaby.adapter.PeriodCalculator;
import mobi.evmeria.getbaby.obj.PeriodRecord;
import mobi.evmeria.getbaby.setting.PeriodLengthActivity;
import mobi.evmeria.getbaby.util.Settings;

import online.pregnancy.calendar.R;

@RunWith(RobolectricTestRunner.class)
public class PeriodLogTest {
    private Context context;

    @Rule
    public final TestRule utc = TestSupport.utc();

    @Before
    public void setUp() {
        context = TestSupport.reset();
    }

    /**
     * Asserting the component class catches a click that opens a different screen before that
     * screen is built.
     */
    private static <T extends Activity> ActivityController<T> follow(Activity from, int button, Class<T> type) {
        from.findViewById(button).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    private PeriodLogActivity openLog() {
        return follow(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.period_log_layout, PeriodLogActivity.class).get();
    }

    private static void clickRow(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.listview);
        // Passes the row's child view and position, then runs queued work so the popup or dialog
        // is shown.
        list.performItemClick(list.getChildAt(position), position, 0);
        TestSupport.idle();
    }

    private static void choose(int count, int which) {
        // Checks how many choices the latest dialog offers before clicking the one at which.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(count, list.getCount());
        list.performItemClick(null, which, 0);
        TestSupport.idle();
    }

    private String date(int daysAgo) {
        // The date alone, formatted as on the log rows.
        return DateFormatUtils.getInstance().format(context, ParentActivity.appLocale, daysAgo(daysAgo), 0);
    }

    private static String row(Activity log, int position, int id) {
        ListView list = log.findViewById(R.id.listview);
        // Lets the list lay out its rows again after a refresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // Reads the field after the wait, from the row at that position among the list's children.
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the row, finds the ListView inside the newest popup window and clicks the entry at
     * item.
     */
    private static void popup(PeriodLogActivity log, int position, int item) {
        clickRow(log, position);
        ListView menu = findList((ViewGroup) shadowOf(log.getApplication()).getLatestPopupWindow().getContentView());
        menu.performItemClick(menu.getChildAt(item), item, 0);
        TestSupport.idle();
    }

    /**
     * Depth-first search that returns the first ListView found, or null.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void listsPeriodsAndDeletesOne() {
        // Periods 70 days ago (5 days), 41 days ago (3 days) and 12 days ago (open). The open row
        // shows / as its end, the average of 4 days as its length and no cycle. The 41-day row
        // ends 39 days ago and shows the 29 days up to the next start.
        addPeriod(70, 5);
        addPeriod(41, 3);
        addPeriod(12, 0);
        PeriodLogActivity log = openLog();
        assertEquals(3, ((ListView) log.findViewById(R.id.listview)).getCount());
        assertEquals(date(12) + " - /", row(log, 0, R.id.title));
        assertEquals("4 days", row(log, 0, R.id.period_length));
        assertEquals("", row(log, 0, R.id.cycle_length));
        assertEquals(date(41) + " - " + date(39), row(log, 1, R.id.title));
        assertEquals("3 days", row(log, 1, R.id.period_length));
        assertEquals("29 days", row(log, 1, R.id.cycle_length));
        // Summary: period (5 + 3) / 2 = 4, and cycle 29 from the two gaps of 29.
        assertEquals("4 days", text(log, R.id.period_length));
        assertEquals("29 days", text(log, R.id.cycle_length));
        // Deletes the 41-day period: the 70-day row moves up, the summary length is 5 from the one
        // closed period, the cycle is the 58-day gap from 70 to 12, and the change is stored.
        popup(log, 1, 1);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertEquals(2, ((ListView) log.findViewById(R.id.listview)).getCount());
        assertEquals(date(70) + " - " + date(66), row(log, 1, R.id.title));
        assertEquals("5 days", text(log, R.id.period_length));
        assertEquals("58 days", text(log, R.id.cycle_length));
        assertEquals(daysAgo(70), Settings.load(context).getPeriods().get(1).getStartDate());
        assertEquals(2, Settings.getInstance(context).getPeriods().size());
    }

    @Test
    public void editsAPeriodFromItsRow() {
        addPeriod(70, 5);
        addPeriod(41, 3);
        addPeriod(12, 0);
        PeriodLogActivity log = openLog();
        // Edits the 41-day row: one add makes 4 days and the start moves to 40 days ago, so it
        // ends 37 days ago; the summary (5 + 4) / 2 = 4.5 shows as 5 days.
        popup(log, 1, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.add).performClick();
        HomeTest.pick(dialog, 40);
        HomeTest.set(dialog);
        assertEquals(date(40) + " - " + date(37), row(log, 1, R.id.title));
        assertEquals("4 days", row(log, 1, R.id.period_length));
        assertEquals("5 days", text(log, R.id.period_length));
        PeriodRecord record = Settings.load(context).getPeriods().get(1);
        assertEquals(daysAgo(40), record.getStartDate());
        assertEquals(4, record.getPeriodLength());
    }

    @Test
    public void setsAFixedOrAveragePeriodLengthFromTheLog() {
        addPeriod(40, 5);
        addPeriod(12, 6);
        ActivityController<PeriodLogActivity> log = follow(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.period_log_layout, PeriodLogActivity.class);
        // The average row shows (5 + 6) / 2 = 5.5 as 6 days; choosing index 1 of 7 fixes 2 days.
        PeriodLengthActivity lengths = follow(log.get(), R.id.period_length_layout, PeriodLengthActivity.class).get();
        assertEquals("6 days", row(lengths, 0, R.id.sub_title));
        clickRow(lengths, 1);
        choose(7, 1);
        assertEquals("2 days", row(lengths, 1, R.id.sub_title));
        // The log reads the setting again on resume.
        log.pause().resume();
        assertEquals("2 days", text(log.get(), R.id.period_length));
        assertEquals(2, new PeriodCalculator(context).getPeriodLength());
        Settings settings = Settings.load(context);
        assertEquals(1, settings.getPeriodLengthMode());
        assertEquals(2, settings.getPeriodLength());
        // Clicking the average row again stores mode 0, and the calculator goes back to 6.
        clickRow(lengths, 0);
        assertEquals(0, Settings.load(context).getPeriodLengthMode());
        assertEquals(6, new PeriodCalculator(context).getPeriodLength());
    }

    @Test
    public void setsAFixedCycleLengthFromSettings() {
        // Gaps of 30 and 28 average 29 days on the settings cycle row.
        addPeriod(70, 4);
        addPeriod(40, 4);
        addPeriod(12, 4);
        SettingActivity setting = follow(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.setting_layout, SettingActivity.class).get();
        assertEquals("29 days", row(setting, 1, R.id.sub_title));
        clickRow(setting, 1);
        ShadowActivity.IntentForResult request = shadowOf(setting).getNextStartedActivityForResult();
        // Request code 0 opens PeriodLengthActivity for the cycle; index 14 of 40 choices fixes 35
        // days.
        assertEquals(0, request.requestCode);
        PeriodLengthActivity lengths = Robolectric.buildActivity(PeriodLengthActivity.class, request.intent).setup().get();
        clickRow(lengths, 1);
        choose(40, 14);
        // The length screen's result code is handed back to settings by hand; settings then shows
        // 35, and the calculator and the stored settings agree.
        shadowOf(setting).receiveResult(request.intent, shadowOf(lengths).getResultCode(), null);
        assertEquals("35 days", row(setting, 1, R.id.sub_title));
        assertEquals(35, new PeriodCalculator(context).getCycleLength());
        assertEquals(35, Settings.load(context).getCycleLength());
    }
}
