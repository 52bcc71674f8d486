/*
 * Robolectric tests of the calendar screen, reached by clicking calendar_layout on a freshly
 * set-up MainActivity and building CalendarActivity from the intent that click started. They cover
 * moving between months with the next and previous buttons, horizontal swipes and the title's date
 * picker; placing each day cell in its weekday column; the long-press cell menu that starts, ends
 * or deletes a period; the toast for future days; and the legend screen. Day cells are looked up
 * by view id, which on this screen equals the day of the month, and NoteTest reuses openCalendar.
 */
package mobi.evmeria.getbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import mobi.evmeria.getbaby.obj.Cell;
import mobi.evmeria.getbaby.obj.PeriodRecord;
import mobi.evmeria.getbaby.util.CalendarUtil;
import mobi.evmeria.getbaby.util.Settings;
import online.pregnancy.calendar.R;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    @Before
    public void setUp() {
        // Runs before every test so each one starts from the state TestSupport.reset sets up, not
        // from what an earlier test stored.
        TestSupport.reset();
    }

    /**
     * Goes through the home screen rather than starting CalendarActivity directly, so the calendar
     * receives the same intent MainActivity builds; getNextStartedActivity returns the intent the
     * click recorded.
     */
    static CalendarActivity openCalendar() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.calendar_layout).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(CalendarActivity.class, intent).setup().get();
    }

    /**
     * Scans the newest AlertDialog's list for the first item whose toString equals label and
     * clicks it; when nothing matches it throws, so a missing menu entry fails the test instead of
     * doing nothing.
     */
    static void clickItem(String label) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).toString().equals(label)) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no item " + label);
    }

    private static String title(CalendarActivity a) {
        return ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString();
    }

    private static String month(Calendar c) {
        // Uses the default locale, giving titles such as February 2024 as asserted below.
        return new SimpleDateFormat("MMMM yyyy").format(c.getTime());
    }

    /**
     * Sends down, move and up events at a fixed y of 200, with the move at the midpoint. From the
     * cases below, a leftward drag of 100 px (300 to 200) shows the next month, a rightward one of
     * 100 px (100 to 200) shows the previous month, and a 50 px drag changes nothing.
     */
    private static void swipe(CalendarActivity a, float fromX, float toX) {
        View grid = a.findViewById(R.id.calendar_layout);
        a.onTouch(grid, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        a.onTouch(grid, MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
        a.onTouch(grid, MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, toX, 200, 0));
    }

    private static View today(CalendarActivity a) {
        // Today's cell has today's day of the month as its view id.
        return a.findViewById(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void monthsChangeByButtonsSwipesAndTitlePicker() {
        CalendarActivity a = openCalendar();
        Calendar c = Calendar.getInstance();
        assertEquals(month(c), title(a));
        // Expected months are counted from the 1st, so only the month steps decide the titles
        // compared below.
        c.set(Calendar.DAY_OF_MONTH, 1);
        a.findViewById(R.id.next_layout).performClick();
        c.add(Calendar.MONTH, 1);
        assertEquals(month(c), title(a));
        // Two clicks back from next month land one month before the current one.
        a.findViewById(R.id.previous_layout).performClick();
        a.findViewById(R.id.previous_layout).performClick();
        c.add(Calendar.MONTH, -2);
        assertEquals(month(c), title(a));
        swipe(a, 300, 200);
        c.add(Calendar.MONTH, 1);
        assertEquals(month(c), title(a));
        // a swipe shorter than 100 px keeps the month
        swipe(a, 100, 150);
        assertEquals(month(c), title(a));
        swipe(a, 100, 200);
        c.add(Calendar.MONTH, -1);
        assertEquals(month(c), title(a));
        a.findViewById(R.id.toolbar_title).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.date_pick)).updateDate(2024, Calendar.FEBRUARY, 10);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertEquals("February 2024", title(a));
        assertNotNull(a.findViewById(29));
        assertNull(a.findViewById(30));
    }

    @Test
    public void firstDayLandsInItsWeekdayColumn() {
        // The month argument is 1-based here: 2 is February and 12 is December, whose 1st fell on
        // a Thursday and on a Sunday in 2024.
        assertEquals(Calendar.THURSDAY, CalendarUtil.getWeekdayOfFirstDay(2024, 2));
        assertEquals(Calendar.SUNDAY, CalendarUtil.getWeekdayOfFirstDay(2024, 12));
        CalendarActivity a = openCalendar();
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 12; i++) {
            View first = a.findViewById(1);
            // A row's children run from Sunday to Saturday, so a 1st with DAY_OF_WEEK 5 (Thursday)
            // sits at index 4.
            assertEquals(c.get(Calendar.DAY_OF_WEEK) - 1, ((ViewGroup) first.getParent()).indexOfChild(first));
            int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
            // The last cell's Cell tag holds its own day number, and no cell exists past the
            // month's length.
            assertEquals(days, ((Cell) a.findViewById(days).getTag()).getCount());
            assertNull(a.findViewById(days + 1));
            a.findViewById(R.id.next_layout).performClick();
            c.add(Calendar.MONTH, 1);
        }
    }

    @Test
    public void cellMenuStartsAndDeletesAPeriod() {
        CalendarActivity a = openCalendar();
        // A long press on today's cell opens the list dialog that clickItem answers.
        today(a).performLongClick();
        clickItem(a.getString(R.string.period_start));
        // Settings.load, used after saving as in DataRulesTest, shows the new period starting
        // today, and the cell's tag changes to type 1; deleting brings both back to an empty list
        // and type 0.
        List<PeriodRecord> periods = Settings.load(a).getPeriods();
        assertEquals(1, periods.size());
        assertEquals(Settings.getToday(), periods.get(0).getStartDate());
        assertEquals(1, ((Cell) today(a).getTag()).getType());
        today(a).performLongClick();
        clickItem(a.getString(R.string.delete_period_start));
        assertEquals(0, Settings.load(a).getPeriods().size());
        assertEquals(0, ((Cell) today(a).getTag()).getType());
    }

    @Test
    public void cellMenuEndsAnOpenPeriod() {
        // An open period (length 0) that began two days ago; ending it today gives a length of 3,
        // counting two days ago, yesterday and today.
        TestSupport.addPeriod(2, 0);
        CalendarActivity a = openCalendar();
        today(a).performLongClick();
        clickItem(a.getString(R.string.period_end));
        assertEquals(3, Settings.load(a).getPeriods().get(0).getPeriodLength());
    }

    @Test
    public void futureDayOffersNoMenu() {
        CalendarActivity a = openCalendar();
        a.findViewById(R.id.next_layout).performClick();
        // Clears the recorded dialogs so the null check below can only see one that the long press
        // opened.
        ShadowDialog.reset();
        // Day 1 of next month is in the future, so the long press shows future_date_tip as a toast
        // and opens no dialog.
        a.findViewById(1).performLongClick();
        assertEquals(a.getString(R.string.future_date_tip), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void legendScreenShowsItsMarks() {
        CalendarActivity a = openCalendar();
        a.findViewById(R.id.legend_layout).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        LegendActivity legend = Robolectric.buildActivity(LegendActivity.class, intent).setup().get();
        assertEquals(legend.getString(R.string.legend), legend.getSupportActionBar().getTitle());
        View root = legend.getWindow().getDecorView();
        // Each legend label must be visible and sit in a parent whose child at index 0 is an
        // ImageView with a drawable set.
        for (int word : new int[]{R.string.legend_period_start, R.string.legend_period_day, R.string.legend_predicted_period,
                R.string.legend_ovulation, R.string.legend_boy, R.string.legend_girl, R.string.legend_note}) {
            ArrayList<View> found = new ArrayList<>();
            root.findViewsWithText(found, legend.getString(word), View.FIND_VIEWS_WITH_TEXT);
            assertTrue(found.get(0).isShown());
            assertNotNull(((ImageView) ((ViewGroup) found.get(0).getParent()).getChildAt(0)).getDrawable());
        }
    }
}
