/*
 * Robolectric tests of the home screen's summary lines and its period button. Each test runs under
 * the rule from TestSupport.utc() and stores periods with addPeriod before or while MainActivity
 * is shown; show() swaps in a new period and pauses and resumes the activity so the screen is
 * redrawn. The period button opens a dialog with a date picker, driven here by pick and set, which
 * PeriodLogTest also uses.
 */
package mobi.evmeria.getbaby;

import static mobi.evmeria.getbaby.TestSupport.addPeriod;
import static mobi.evmeria.getbaby.TestSupport.daysAgo;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.DatePicker;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.GregorianCalendar;

import mobi.evmeria.getbaby.obj.PeriodRecord;
import mobi.evmeria.getbaby.util.Settings;

import online.pregnancy.calendar.R;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private Context context;

    @Rule
    public final TestRule utc = TestSupport.utc();

    @Before
    public void setUp() {
        context = TestSupport.reset();
    }

    private static String text(MainActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /**
     * Expected text: the date daysAgo days back, formatted by DateFormatUtils in the app locale
     * with flag 0, followed by the remaining-days note; a negative daysAgo is in the future, so
     * -14 is two weeks ahead.
     */
    private String date(int daysAgo, String left) {
        return DateFormatUtils.getInstance().format(context, ParentActivity.appLocale, daysAgo(daysAgo), 0) + " (" + left + ")";
    }

    private static AlertDialog pressButton(MainActivity home) {
        // Clicks the button and lets queued work run before taking the dialog it showed.
        home.findViewById(R.id.period_start).performClick();
        TestSupport.idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static DatePicker pick(AlertDialog dialog, int daysAgo) {
        // Sets the picker to the calendar date of daysAgo(daysAgo) in the default calendar.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(daysAgo(daysAgo));
        DatePicker picker = dialog.findViewById(R.id.date_pick);
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        return picker;
    }

    static void set(AlertDialog dialog) {
        // Confirms the dialog, then runs queued work so the screen reflects the change.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
    }

    private void show(ActivityController<MainActivity> controller, int startDaysAgo, int length) {
        // Replaces the periods held by Settings.getInstance; a negative startDaysAgo leaves none.
        Settings.getInstance(context).getPeriods().clear();
        if (startDaysAgo >= 0) {
            addPeriod(startDaysAgo, length);
        }
        // Pausing and resuming makes the activity show the new data without being rebuilt.
        controller.pause().resume();
    }

    @Test
    public void showsTodaysChanceNextDatesAndButtonLabel() {
        // One 5-day period 14 days ago, with no gap to average, uses a 28-day cycle: the next
        // period is 14 days ahead, and ovulation, 14 days before it, is today, shown as Boy.
        addPeriod(14, 5);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        assertEquals("Boy", text(home, R.id.today_chance));
        assertEquals(date(-14, "14 days left"), text(home, R.id.next_period));
        assertEquals(date(0, "today"), text(home, R.id.next_ovulation));
        assertEquals("Start", text(home, R.id.period_state));
        // Started 10 days ago: the next period is 18 days ahead and ovulation 14 days before it, 4
        // days ahead, with Girl for today.
        show(controller, 10, 5);
        assertEquals("Girl", text(home, R.id.today_chance));
        assertEquals(date(-4, "4 days left"), text(home, R.id.next_ovulation));
        // Started 27 days ago: the next period is tomorrow, written with the singular day, and
        // today is Safe.
        show(controller, 27, 5);
        assertEquals("Safe", text(home, R.id.today_chance));
        assertEquals(date(-1, "1 day left"), text(home, R.id.next_period));
        // An open period gives End, a closed one gives Edit, and no period gives Unknown with
        // Start.
        show(controller, 2, 0);
        assertEquals("End", text(home, R.id.period_state));
        show(controller, 2, 3);
        assertEquals("Edit", text(home, R.id.period_state));
        show(controller, -1, 0);
        assertEquals("Unknown", text(home, R.id.today_chance));
        assertEquals("Unknown", text(home, R.id.next_period));
        assertEquals("Start", text(home, R.id.period_state));
    }

    @Test
    public void addsAPeriodStartAndRefusesAFutureOrTooCloseOne() {
        addPeriod(40, 5);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 40 days ago plus two 28-day cycles is 16 days ahead.
        assertEquals(date(-16, "16 days left"), text(home, R.id.next_period));
        AlertDialog dialog = pressButton(home);
        DatePicker picker = pick(dialog, -2);
        // Picking two days ahead leaves the picker on today, so later dates cannot be chosen.
        assertEquals(daysAgo(0), new GregorianCalendar(picker.getYear(), picker.getMonth(), picker.getDayOfMonth()).getTimeInMillis());
        // 35 days ago is only 5 days after the stored start, under the 21-day gap
        // PeriodCalculatorTest checks, so it is refused with a toast and nothing is added.
        pick(dialog, 35);
        set(dialog);
        assertEquals(context.getString(R.string.period_short_tip), ShadowToast.getTextOfLatestToast());
        assertEquals(1, Settings.getInstance(context).getPeriods().size());
        dialog = pressButton(home);
        // 10 days ago is 30 days after the first start; the average cycle becomes 30, so the next
        // period is 20 days ahead, and the new start is stored first.
        pick(dialog, 10);
        set(dialog);
        assertEquals(date(-20, "20 days left"), text(home, R.id.next_period));
        assertEquals(daysAgo(10), Settings.load(context).getPeriods().get(0).getStartDate());
        assertEquals(2, Settings.getInstance(context).getPeriods().size());
    }

    @Test
    public void editsTheOpenPeriodsStartAndLength() {
        addPeriod(2, 0);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("End", text(home, R.id.period_state));
        AlertDialog dialog = pressButton(home);
        TextView value = dialog.findViewById(R.id.value);
        // Open since two days ago, the dialog offers 3 days.
        assertEquals("3 days", value.getText().toString());
        for (int i = 0; i < 5; i++) {
            dialog.findViewById(R.id.add).performClick();
        }
        // Five adds from 3 stop at 7, and seven reduces stop at 1, which keeps the plural label.
        assertEquals("7 days", value.getText().toString());
        for (int i = 0; i < 7; i++) {
            dialog.findViewById(R.id.reduce).performClick();
        }
        assertEquals("1 days", value.getText().toString());
        dialog.findViewById(R.id.add).performClick();
        pick(dialog, 3);
        set(dialog);
        // With the length set and the start moved to 3 days ago, the period is closed, so the
        // button reads Edit and the record keeps length 2.
        assertEquals("Edit", text(home, R.id.period_state));
        PeriodRecord record = Settings.load(context).getPeriods().get(0);
        assertEquals(daysAgo(3), record.getStartDate());
        assertEquals(2, record.getPeriodLength());
    }
}
