/*
 * Tests the non-UI rules of the data layer: Settings.daysBetween as a count of calendar dates
 * across clock changes, the newest-first order of saved periods, the per-day Cell lists
 * DataManager builds for a month with their types and notes, and the result of deleting a note.
 * Several tests switch the JVM default time zone, so the zone seen at construction is kept and put
 * back after each test.
 */
package mobi.evmeria.getbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import mobi.evmeria.getbaby.adapter.PeriodCalculator;
import mobi.evmeria.getbaby.obj.Cell;
import mobi.evmeria.getbaby.obj.Note;
import mobi.evmeria.getbaby.obj.PeriodRecord;
import mobi.evmeria.getbaby.util.DataManager;
import mobi.evmeria.getbaby.util.Settings;

@RunWith(RobolectricTestRunner.class)
public class DataRulesTest {
    /**
     * Read when the test instance is created, before any test changes the default zone.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private Context context;

    @Before
    public void setUp() {
        context = TestSupport.reset();
    }

    @After
    public void restoreZone() {
        // TimeZone.setDefault is JVM-wide; without this, later tests would run in whichever zone
        // the last test chose.
        TimeZone.setDefault(zone);
    }

    /**
     * clear() drops the current date, seconds and milliseconds, so the result is exactly that
     * local wall time in the default zone; month is the 0-based Calendar constant.
     */
    private static long at(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day, hour, minute);
        return c.getTimeInMillis();
    }

    private ArrayList<Cell> cells(int year, int month) {
        // Asks for the month through an instant at 13:30 on the 15th, so the midnight dates
        // asserted on the cells come from DataManager, not from the input.
        return DataManager.getInstance().getMonthCells(context, Settings.getInstance(context),
                new PeriodCalculator(context), at(year, month, 15, 13, 30));
    }

    @Test
    public void daysBetweenCountsCalendarDaysAcrossDaylightSaving() {
        // Both zones move their clocks in spring and in autumn, so these spans include a 23- or
        // 25-hour day, and dividing the millisecond gap by 24 hours would not give whole dates.
        for (String id : new String[]{"Europe/Berlin", "America/New_York"}) {
            TimeZone.setDefault(TimeZone.getTimeZone(id));
            // daysBetween(a, b) counts a minus b, so swapping the arguments gives -31.
            assertEquals(31, Settings.daysBetween(at(2024, Calendar.APRIL, 1, 0, 0), at(2024, Calendar.MARCH, 1, 0, 0)));
            assertEquals(-31, Settings.daysBetween(at(2024, Calendar.MARCH, 1, 0, 0), at(2024, Calendar.APRIL, 1, 0, 0)));
            assertEquals(21, Settings.daysBetween(at(2024, Calendar.NOVEMBER, 10, 0, 0), at(2024, Calendar.OCTOBER, 20, 0, 0)));
            // Times of day are ignored: 23:30 against 00:30 still counts 21 dates.
            assertEquals(21, Settings.daysBetween(at(2024, Calendar.NOVEMBER, 10, 23, 30), at(2024, Calendar.OCTOBER, 20, 0, 30)));
            // About a day and an hour apart, yet 2 dates; below, almost 24 hours on a single date
            // gives 0.
            assertEquals(2, Settings.daysBetween(at(2024, Calendar.NOVEMBER, 4, 0, 30), at(2024, Calendar.NOVEMBER, 2, 23, 30)));
            assertEquals(0, Settings.daysBetween(at(2024, Calendar.MARCH, 10, 23, 59), at(2024, Calendar.MARCH, 10, 0, 0)));
        }
    }

    @Test
    public void saveKeepsPeriodsNewestFirstAndTheyLoadAgain() {
        // Each pair is days ago and period length, added out of date order (60, 5, 30), with 0
        // meaning still open.
        int[][] added = {{60, 4}, {5, 0}, {30, 6}};
        for (int[] p : added) {
            PeriodRecord record = new PeriodRecord();
            record.setStartDate(TestSupport.daysAgo(p[0]));
            record.setPeriodLength(p[1]);
            Settings.getInstance(context).getPeriods().add(record);
        }
        DataManager.getInstance().save(context, Settings.getInstance(context));
        ArrayList<PeriodRecord> loaded = Settings.load(context).getPeriods();
        assertEquals(3, loaded.size());
        // After save and load the order is newest first, 5, 30, 60, and each length stays with its
        // own start.
        int[][] expected = {{5, 0}, {30, 6}, {60, 4}};
        for (int i = 0; i < 3; i++) {
            assertEquals(TestSupport.daysAgo(expected[i][0]), loaded.get(i).getStartDate());
            assertEquals(expected[i][1], loaded.get(i).getPeriodLength());
        }
    }

    @Test
    public void monthCellsHaveEveryDayWithItsTypeAndNote() {
        // Berlin's spring clock change falls inside March, and each cell date must still equal
        // that day's local midnight.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        PeriodRecord record = new PeriodRecord();
        record.setStartDate(at(2024, Calendar.MARCH, 10, 0, 0));
        Settings.getInstance(context).getPeriods().add(record);
        DataManager.getInstance().save(context, Settings.getInstance(context));
        DataManager.getInstance().saveNote(context, new Note(0, at(2024, Calendar.MARCH, 31, 0, 0), "Pill"));
        DataManager.getInstance().saveNote(context, new Note(0, at(2024, Calendar.FEBRUARY, 1, 0, 0), "Feb"));
        ArrayList<Cell> march = cells(2024, Calendar.MARCH);
        assertEquals(31, march.size());
        for (int i = 0; i < 31; i++) {
            assertEquals(i + 1, march.get(i).getCount());
            assertEquals(at(2024, Calendar.MARCH, i + 1, 0, 0), march.get(i).getDate());
        }
        // Index i holds day i + 1: 9 March has type 0, the start on 10 March has type 1 and 11
        // March has type 7.
        assertEquals(0, march.get(8).getType());
        assertEquals(1, march.get(9).getType());
        assertEquals(7, march.get(10).getType());
        // A saved note gets a nonzero id; a day without one still carries a Note with empty text
        // and id 0.
        assertEquals("Pill", march.get(30).getNote().getText());
        assertTrue(march.get(30).getNote().getId() != 0);
        assertEquals("", march.get(29).getNote().getText());
        assertEquals(0, march.get(29).getNote().getId());
        ArrayList<Cell> february = cells(2024, Calendar.FEBRUARY);
        assertEquals(29, february.size());
        // The February note shows only in February's cells; February has 29 cells in 2024 and 28
        // in 2023.
        assertEquals("Feb", february.get(0).getNote().getText());
        assertEquals(29, february.get(28).getCount());
        assertEquals(28, cells(2023, Calendar.FEBRUARY).size());
    }

    @Test
    public void deleteRecordReportsWhetherItDeleted() {
        DataManager.getInstance().saveNote(context, new Note(0, Settings.getToday(), "Pill"));
        // The first delete returns true, and a repeat with the same id returns false.
        int id = DataManager.getInstance().query(context, "", "").get(0).getId();
        assertTrue(DataManager.getInstance().deleteRecord(context, id));
        assertFalse(DataManager.getInstance().deleteRecord(context, id));
        assertEquals(0, DataManager.getInstance().query(context, "", "").size());
    }
}
