package mobi.evmeria.getbaby.obj;

import mobi.evmeria.getbaby.util.Settings;

/**
 * One logged period: its start at local midnight and its length in days, 0 while not recorded.
 */
public class PeriodRecord {
    private long startDate;
    private int periodLength;

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public int getPeriodLength() {
        return periodLength;
    }

    public void setPeriodLength(int periodLength) {
        this.periodLength = periodLength;
    }

    /**
     * 0 while no length is recorded, so the period is still open. Otherwise its last day.
     */
    public long getEndDate() {
        return periodLength == 0 ? 0 : startDate + (periodLength - 1) * Settings.dayMillis();
    }
}
