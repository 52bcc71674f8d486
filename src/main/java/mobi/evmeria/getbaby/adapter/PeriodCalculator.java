/*
 * Derives predictions from the logged periods kept in Settings. It checks whether a new start date
 * is acceptable, finds which logged period covers a day, picks what to mark on a calendar day, and
 * gives the next predicted period start and ovulation. The period list is fetched once in the
 * constructor with the newest start at index 0, and every method reads that same list. Cycle and
 * period lengths come from stored settings or, when the mode is 0, from averages of recent
 * records, with fallbacks of 28 and 4 days. Forward projections step from the newest start by
 * whole cycle lengths.
 */
package mobi.evmeria.getbaby.adapter;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;

import mobi.evmeria.getbaby.obj.PeriodRecord;
import mobi.evmeria.getbaby.util.Settings;

import online.pregnancy.calendar.R;

public class PeriodCalculator {

    private Context context;
    private ArrayList<PeriodRecord> periods;

    public PeriodCalculator(Context context) {
        this.context = context;
        // The list is fetched only here, so records changed later through Settings reach this
        // object only if it is the same list instance.
        this.periods = Settings.getInstance(context).getPeriods();
    }

    /**
     * Rejects future dates and any date closer than 21 days to a neighbouring logged start. When
     * showTip is true, a toast explains the rejection; the check itself runs either way.
     */
    public boolean isValidStart(long time, boolean showTip) {
        boolean valid;
        if (time > System.currentTimeMillis()) {
            if (showTip) {
                Toast.makeText(context, R.string.future_date_tip, Toast.LENGTH_LONG).show();
            }
            valid = false;
        }else if (periods.size() == 0){
            valid = true;
        } else if (time <= periods.get(periods.size() - 1).getStartDate()) {
            if (Settings.daysBetween(periods.get(periods.size() - 1).getStartDate(), time) < 21) {
                if (showTip) {
                    Toast.makeText(context, R.string.period_short_tip, Toast.LENGTH_LONG).show();
                }
                valid = false;
            } else {
                valid = true;
            }
        } else if (time < periods.get(0).getStartDate()) {
            valid = false;
            long maxDate = 0;
            long minDate = 0;
            for (int i = 0; i < periods.size(); i++) {
                if (time >= periods.get(i).getStartDate()) {
                    maxDate = periods.get(i).getStartDate();
                    minDate = periods.get(i - 1).getStartDate();
                    break;
                }
            }

            // The date needs at least 21 days on both sides. For example, with neighbours 50 days
            // apart, a date 20 days after the earlier start fails, and a date 25 days after it
            // passes.
            if (Settings.daysBetween(time, maxDate) >= 21 && Settings.daysBetween(minDate, time) >= 21) {
                valid = true;
            } else {
                if (showTip) {
                    Toast.makeText(context, R.string.period_short_tip, Toast.LENGTH_LONG).show();
                }
            }
        } else {
            valid = true;
            // The date is on or after the newest start, so it must be at least 21 days after it. A
            // date equal to that start gives 0 and is rejected.
            if (Settings.daysBetween(time, periods.get(0).getStartDate()) < 21) {
                valid = false;
                if (showTip) {
                    Toast.makeText(context, R.string.period_short_tip, Toast.LENGTH_LONG).show();
                }
            }
        }
        return valid;
    }

    public PeriodRecord findPeriodOn(long time) {
        PeriodRecord period = null;
        for (int i = 0; i < periods.size(); i++) {
            period = periods.get(i);
            // The window is a fixed 7 days: the first record whose start is 0 to 6 days before the
            // date matches, whatever the record's own length.
            int diff = Settings.daysBetween(time, period.getStartDate()) + 1;
            if (diff >= 1 && diff <= 7) {
                return period;
            }
        }
        return null;
    }

    // Day codes: 0 and 6 nothing to mark, 1 logged period start, 7 other logged period day,
    // 2 and 8 predicted period start and days, 3 ovulation, 5 and 4 fertile days before and after it
    public int getDayType(long time) {
        int type = 0;
        int cycleLength = getCycleLength();
        if (periods.size() != 0) {
            int diff = 0;
            boolean processed = false;

            // First pass over the logged records: the start day itself is type 1. Days after a
            // start are type 7 while they stay under that record's length, or under the computed
            // period length if none was stored.
            for (int i = 0; i < periods.size(); i++) {
                diff = Settings.daysBetween(time, periods.get(i).getStartDate());
                if (diff == 0) {
                    processed = true;
                    type = 1;
                    break;
                } else if (diff > 0) {
                    int periodLength = periods.get(i).getPeriodLength();
                    if (periodLength == 0) {
                        periodLength = getPeriodLength();
                    }
                    if (diff < periodLength) {
                        processed = true;
                        type = 7;
                        break;
                    }
                }
            }

            long firstPeriodDate = periods.get(0).getStartDate();
            if (!processed && time > firstPeriodDate) {
                // getCycleLength replaces 0 with 28, so this modulo never divides by zero.
                diff = Settings.daysBetween(time, firstPeriodDate) % cycleLength;
                if (diff == 0) {
                    processed = true;
                    type = 2;
                }
                // Predicted days need at least one full cycle after the newest start. Otherwise
                // the days of the current period past its logged length would be marked again. For
                // example, with a logged length of 3, an average of 5 and a 28-day cycle, day 3
                // after the newest start is under 5, but it is still unmarked here.
                if (diff > 0 && diff < getPeriodLength() && time >= firstPeriodDate + cycleLength * Settings.dayMillis()) {
                    processed = true;
                    type = 8;
                }
            }

            if (!processed) {
                // Days before the oldest logged start are never marked.
                if (time < periods.get(periods.size() - 1).getStartDate()) {
                    processed = true;
                    type = 0;
                }
                // Past days between two logged starts take ovulation 14 days before the following
                // start. Fertile days run from 4 days before to 3 days after that. For example, if
                // the next start is day 30, ovulation is day 16, days 12 to 15 are type 5, and
                // days 17 to 19 are type 4. These are exact millisecond comparisons, so the date
                // and the starts need the same time of day to match.
                if (!processed && time < periods.get(0).getStartDate()) {
                    long maxPeriodDate = 0;
                    long minPeriodDate = 0;
                    for (int i = 0; i < periods.size(); i++) {
                        if (time > periods.get(i).getStartDate()) {
                            maxPeriodDate = periods.get(i - 1).getStartDate();
                            minPeriodDate = periods.get(i).getStartDate();
                            break;
                        }
                    }
                    firstPeriodDate = maxPeriodDate;
                    int ovulationDiff = 14;
                    long ovulationTime = firstPeriodDate - ovulationDiff * Settings.dayMillis();
                    long fertileFirst = ovulationTime - 4 * Settings.dayMillis();
                    long fertileLast = ovulationTime + 3 * Settings.dayMillis();

                    if (time == ovulationTime) {
                        type = 3;
                    } else if (time >= fertileFirst && time < ovulationTime) {
                        type = 5;
                    } else if (time > ovulationTime && time <= fertileLast) {
                        type = 4;
                    } else {
                        type = 6;
                    }
                } else if (!processed) {
                    diff = Settings.daysBetween(time, firstPeriodDate) % cycleLength;
                    int ovulationDiff = cycleLength - 14;
                    long ovulationTime = ovulationDiff;
                    long fertileFirst = ovulationTime - 4;
                    long fertileLast = ovulationTime + 3;
                    if (diff == ovulationTime) {
                        type = 3;
                    } else if (diff >= fertileFirst && diff < ovulationTime) {
                        type = 5;
                    } else if (diff > ovulationTime && diff <= fertileLast) {
                        type = 4;
                    } else {
                        type = 6;
                    }
                }
            }
        }
        return type;
    }

    /**
     * Steps the newest start forward by whole cycles until it is not before today. It returns 0 with
     * no periods. For example, a start 40 days ago with a 28-day cycle gives 16 days ahead.
     */
    public long getNextPeriodStart() {
        long nextPeriodStart = 0;
        if (periods.size() > 0) {
            nextPeriodStart = periods.get(0).getStartDate();
            while (Settings.getToday() > nextPeriodStart) {
                nextPeriodStart = nextPeriodStart + (getCycleLength() * Settings.dayMillis());
            }
        }
        return nextPeriodStart;
    }

    /**
     * Ovulation is 14 days before the end of each projected cycle, stepped forward until it is not
     * before today. It returns 0 with no periods.
     */
    public long getNextOvulation() {
        long nextOvulationDate = 0;
        if (periods.size() > 0) {
            long firstPeriodStart = periods.get(0).getStartDate();
            nextOvulationDate = (firstPeriodStart + getCycleLength() * Settings.dayMillis()) - (Settings.dayMillis() * 14);
            // The loop runs while today is strictly later, so an ovulation falling today is
            // returned. For example, with a start 20 days ago and a 28-day cycle, the first
            // ovulation is 6 days ago; one step gives 22 days ahead.
            while (Settings.getToday() > nextOvulationDate) {
                firstPeriodStart = firstPeriodStart + getCycleLength() * Settings.dayMillis();
                nextOvulationDate = (firstPeriodStart + getCycleLength() * Settings.dayMillis()) - (Settings.dayMillis() * 14);
            }
        }
        return nextOvulationDate;
    }

    /**
     * Mode 0 uses the average of the recorded cycles, and any other mode uses the stored setting.
     * Because the average is never 0, the 28-day fallback only catches a stored 0.
     */
    public int getCycleLength() {
        int cycle = Settings.getInstance(context).getCycleLength();
        if (Settings.getInstance(context).getCycleLengthMode() == 0) {
            cycle = calculateAverageCycle();
        }
        if (cycle == 0) {
            cycle = 28;
        }
        return cycle;
    }

    /**
     * Averages up to three gaps between consecutive starts, newest first. Gaps over 60 days are
     * skipped, so the three need not be adjacent. The result rounds half up: gaps of 28, 29 and 31
     * sum to 88, 88/3 + 0.5 is about 29.8, and the result is 29. With fewer than two records it
     * returns 28.
     */
    public int calculateAverageCycle() {
        int average = 0;
        if (periods.size() > 1) {
            float sum = 0;
            int count = 0;
            for (int i = 0; i < periods.size() - 1; i++) {
                int diff = Settings.daysBetween(periods.get(i).getStartDate(), periods.get(i + 1).getStartDate());
                if (diff <= 60) {
                    sum = sum + diff;
                    count++;
                    if (count == 3) {
                        break;
                    }
                }
            }

            if (count != 0 && sum != 0) {
                average = (int) (sum / count + 0.5f);
            }
        }
        if (average == 0) {
            average = 28;
        }
        return average;
    }

    /**
     * Mode 0 averages the recorded lengths, and any other mode uses the stored setting. A result
     * of zero or below becomes 4 days.
     */
    public int getPeriodLength() {
        int length = Settings.getInstance(context).getPeriodLength();
        if (Settings.getInstance(context).getPeriodLengthMode() == 0) {
            length = calculateAveragePeriod();
        }
        if (length <= 0) {
            length = 4;
        }
        return length;
    }

    /**
     * Averages the stored lengths of up to three records, newest first. A length of 0 means none
     * was recorded, and lengths over 7 are skipped. Rounding is half up: lengths of 5 and 6 give
     * 5.5 + 0.5, so the result is 6. With no usable lengths it returns 4.
     */
    public int calculateAveragePeriod() {
        int average = 0;
        if (periods.size() > 0) {
            float sum = 0;
            int count = 0;
            for (int i = 0; i < periods.size(); i++) {
                int len = periods.get(i).getPeriodLength();
                if (len != 0 && len <= 7) {
                    sum = sum + len;
                    count++;
                }
                if (count == 3) {
                    break;
                }
            }

            if (count != 0 && sum != 0) {
                average = (int) (sum / count + 0.5f);
            }
        }
        if (average == 0) {
            average = 4;
        }
        return average;
    }
}
