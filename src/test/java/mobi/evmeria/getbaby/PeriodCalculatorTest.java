/*
 * Unit tests of PeriodCalculator against periods stored relative to today with addPeriod and
 * daysAgo, under the rule from TestSupport.utc(). They pin down the day numbers getDayType
 * returns, the 21-day spacing isValidStart keeps, how the next period and ovulation dates advance
 * by whole cycles, and which records feed the average cycle and period lengths. A new calculator
 * is built after each change to the stored periods or settings.
 */
package mobi.evmeria.getbaby;

import static mobi.evmeria.getbaby.TestSupport.addPeriod;
import static mobi.evmeria.getbaby.TestSupport.daysAgo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import mobi.evmeria.getbaby.adapter.PeriodCalculator;
import mobi.evmeria.getbaby.util.Settings;

import online.pregnancy.calendar.R;

@RunWith(RobolectricTestRunner.class)
public class PeriodCalculatorTest {
    private Context context;

    @Rule
    public final TestRule utc = TestSupport.utc();

    @Before
    public void setUp() {
        context = TestSupport.reset();
    }

    private PeriodCalculator calc() {
        return new PeriodCalculator(context);
    }

    @Test
    public void isValidStartKeeps21DaysFromEachNeighbourAndRefusesTheFuture() {
        // With no periods, any past start is accepted.
        assertTrue(calc().isValidStart(daysAgo(3), true));
        addPeriod(100, 5);
        addPeriod(40, 5);
        PeriodCalculator c = calc();
        // Tomorrow is refused with future_date_tip; 120 days ago is only 20 days before the
        // 100-day record and is refused with period_short_tip.
        assertFalse(c.isValidStart(System.currentTimeMillis() + Settings.dayMillis(), true));
        assertEquals(context.getString(R.string.future_date_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(c.isValidStart(daysAgo(120), true));
        assertEquals(context.getString(R.string.period_short_tip), ShadowToast.getTextOfLatestToast());
        // A candidate must be at least 21 days from both neighbours: 121 and 79 are 21 days from
        // the start 100 days ago, 61 and 19 are 21 days from the one 40 days ago, while 80, 60 and
        // 20 are 20 away.
        assertTrue(c.isValidStart(daysAgo(121), false));
        assertFalse(c.isValidStart(daysAgo(80), false));
        assertTrue(c.isValidStart(daysAgo(79), false));
        assertTrue(c.isValidStart(daysAgo(61), false));
        assertFalse(c.isValidStart(daysAgo(60), false));
        assertFalse(c.isValidStart(daysAgo(20), false));
        assertTrue(c.isValidStart(daysAgo(19), false));
    }

    @Test
    public void dayTypeOfLoggedDaysAndBetweenTwoLoggedPeriods() {
        assertEquals(0, calc().getDayType(daysAgo(1)));
        addPeriod(60, 6);
        addPeriod(30, 0);
        PeriodCalculator c = calc();
        // Periods 60 days ago (6 days) and 30 days ago (open) give a 30-day cycle. Days 60 to 55
        // are the logged period (1, then 7). Day 44 is 14 days before the next start and gets 3,
        // days 48 to 45 before it get 5, days 43 to 41 after it get 4, and the rest get 6.
        assertEquals(0, c.getDayType(daysAgo(61)));
        assertEquals(1, c.getDayType(daysAgo(60)));
        assertEquals(7, c.getDayType(daysAgo(55)));
        assertEquals(6, c.getDayType(daysAgo(54)));
        assertEquals(6, c.getDayType(daysAgo(49)));
        assertEquals(5, c.getDayType(daysAgo(48)));
        assertEquals(5, c.getDayType(daysAgo(45)));
        assertEquals(3, c.getDayType(daysAgo(44)));
        assertEquals(4, c.getDayType(daysAgo(43)));
        assertEquals(4, c.getDayType(daysAgo(41)));
        assertEquals(6, c.getDayType(daysAgo(40)));
        assertEquals(1, c.getDayType(daysAgo(30)));
        // The open newest period takes the average length, 6.
        assertEquals(7, c.getDayType(daysAgo(25)));
        assertEquals(6, c.getDayType(daysAgo(24)));
    }

    @Test
    public void dayTypePredictedAfterTheNewestStart() {
        // Cycle 58 - 30 = 28 and average length (6 + 2) / 2 = 4, so the next start falls 2 days
        // ago and ovulation 14 days earlier, 16 days ago.
        addPeriod(58, 6);
        addPeriod(30, 2);
        PeriodCalculator c = calc();
        // Past the newest logged length, predicted days (average 4) wait for the next cycle.
        assertEquals(6, c.getDayType(daysAgo(27)));
        assertEquals(6, c.getDayType(daysAgo(21)));
        assertEquals(5, c.getDayType(daysAgo(20)));
        assertEquals(5, c.getDayType(daysAgo(17)));
        assertEquals(3, c.getDayType(daysAgo(16)));
        assertEquals(4, c.getDayType(daysAgo(15)));
        assertEquals(4, c.getDayType(daysAgo(13)));
        assertEquals(6, c.getDayType(daysAgo(12)));
        // The predicted period starts 2 days ago with type 2, and its fourth day, tomorrow, has
        // type 8; the next cycle repeats 28 days later, with its start 26 days ahead and ovulation
        // 12 days ahead.
        assertEquals(2, c.getDayType(daysAgo(2)));
        assertEquals(8, c.getDayType(daysAgo(-1)));
        assertEquals(6, c.getDayType(daysAgo(-2)));
        assertEquals(2, c.getDayType(daysAgo(-26)));
        assertEquals(3, c.getDayType(daysAgo(-12)));
    }

    @Test
    public void nextPeriodAndOvulationStepByWholeCycles() {
        // Without periods, both dates are 0.
        assertEquals(0, calc().getNextPeriodStart());
        assertEquals(0, calc().getNextOvulation());
        addPeriod(40, 4);
        // 40 days ago plus 28 twice is 16 days ahead; ovulation is 14 days before that, 2 days
        // ahead.
        assertEquals(daysAgo(-16), calc().getNextPeriodStart());
        assertEquals(daysAgo(-2), calc().getNextOvulation());
        Settings.getInstance(context).getPeriods().get(0).setStartDate(daysAgo(28));
        // A start exactly 28 days ago makes today the next period; the ovulation 14 days before
        // today has passed, so the next one is a cycle later, 14 days ahead. A start 14 days ago
        // puts ovulation today.
        assertEquals(daysAgo(0), calc().getNextPeriodStart());
        assertEquals(daysAgo(-14), calc().getNextOvulation());
        Settings.getInstance(context).getPeriods().get(0).setStartDate(daysAgo(14));
        assertEquals(daysAgo(0), calc().getNextOvulation());
    }

    @Test
    public void averagesTheNewestCyclesAndFirstLengthsWithFallbacks() {
        // With nothing stored, the fallbacks are 28 and 4.
        assertEquals(28, calc().calculateAverageCycle());
        assertEquals(4, calc().calculateAveragePeriod());
        addPeriod(0, 0);
        addPeriod(61, 0);
        // Two open records 61 days apart still give the fallbacks: the 61-day gap is not counted
        // and neither length is set.
        assertEquals(28, calc().calculateAverageCycle());
        assertEquals(4, calc().calculateAveragePeriod());
        Settings.getInstance(context).getPeriods().get(0).setPeriodLength(5);
        addPeriod(121, 9);
        addPeriod(150, 1);
        addPeriod(177, 2);
        addPeriod(198, 7);
        // Gaps 60, 29 and 27 count, 61 and the fourth (21) do not; lengths 5, 1 and 2 count.
        assertEquals(39, calc().calculateAverageCycle());
        assertEquals(3, calc().calculateAveragePeriod());
        Settings settings = Settings.getInstance(context);
        settings.setCycleLength(35);
        settings.setPeriodLength(7);
        // Mode 0 ignores the stored 35 and 7 and uses the averages; mode 1 uses the stored values,
        // and a stored 0 falls back to 28 and 4.
        assertEquals(39, calc().getCycleLength());
        assertEquals(3, calc().getPeriodLength());
        settings.setCycleLengthMode(1);
        settings.setPeriodLengthMode(1);
        assertEquals(35, calc().getCycleLength());
        assertEquals(7, calc().getPeriodLength());
        settings.setCycleLength(0);
        settings.setPeriodLength(0);
        assertEquals(28, calc().getCycleLength());
        assertEquals(4, calc().getPeriodLength());
    }
}
