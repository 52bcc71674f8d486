/*
 * Keeps a date picker moving across month boundaries and away from the future. The owning
 * PeriodDialog's year, month and day fields hold the last accepted date, and each change is
 * compared with that date. A day that wrapped inside its month is pushed into the next or previous
 * month. A month that wrapped with no year change gets its year fixed, a future date snaps back to
 * today, and any other date is stored. Because updateDate re-enters this listener, several
 * branches rely on that follow-up callback to finish the update.
 */
package mobi.evmeria.getbaby.util;

import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;

class DateChangeListener implements DatePicker.OnDateChangedListener {
    final PeriodDialog owner;

    final DatePicker picker;
    final Context context;

    DateChangeListener(final PeriodDialog pPeriodDialog,final DatePicker pDatePicker, final Context pContext) {
        this.owner = pPeriodDialog;
        this.picker = pDatePicker;
        this.context = pContext;
    }

    @Override
    public void onDateChanged(final DatePicker pView, final int pYear, final int pMonthOfYear, final int pDayOfMonth) {
        try {
            final Calendar currentDate = Calendar.getInstance();
            final long prevDate = this.owner.toMillis(this.owner.year, this.owner.month, this.owner.day);
            currentDate.setTimeInMillis(prevDate);
            // This is the length of the previously stored month, not the new one. A jump from day
            // 1 to this value, or back, inside that same month means the day spinner wrapped.
            final int actualMaximum = currentDate.getActualMaximum(Calendar.DAY_OF_MONTH);
            // Example: the stored date is 1 March and the picker reports 31 March. Since 31 is
            // March's maximum, the date moves to the last day of February instead.
            if (this.owner.day == 1 && pDayOfMonth == actualMaximum && this.owner.month == pMonthOfYear) {
                // January wraps to December of the same year here. The re-entered callback then
                // sees month 0 changing to 11 with an unchanged year, and the branch below moves
                // the year back by one.
                if (this.owner.month == 0) {
                    this.owner.day = this.owner.daysInMonth(this.owner.year, 11);
                    this.picker.updateDate(this.owner.year, 11, this.owner.daysInMonth(this.owner.year, 11));
                } else {
                    this.owner.day = this.owner.daysInMonth(this.owner.year, this.owner.month - 1);
                    this.picker.updateDate(this.owner.year, this.owner.month - 1, this.owner.daysInMonth(this.owner.year, this.owner.month - 1));
                }
            } else if (this.owner.day == actualMaximum && pDayOfMonth == 1 && this.owner.month == pMonthOfYear) {
                // The change event that updateDate fires may snap the picker back to today, so the
                // day is read back from the picker rather than set to 1.
                if (this.owner.month == 11) {
                    this.picker.updateDate(this.owner.year, 0, 1);
                    this.owner.day = this.picker.getDayOfMonth();
                } else {
                    this.picker.updateDate(this.owner.year, this.owner.month + 1, 1);
                    this.owner.day = this.picker.getDayOfMonth();
                }
            } else {
                if (this.owner.month == 0 && pMonthOfYear == 11) {
                    if (this.owner.year == pYear) {
                        this.picker.updateDate(this.owner.year - 1, pMonthOfYear, pDayOfMonth);
                        return;
                    }
                } else if (this.owner.month == 11 && pMonthOfYear == 0) {
                    if (this.owner.year == pYear) {
                        this.picker.updateDate(this.owner.year + 1, pMonthOfYear, pDayOfMonth);
                        return;
                    }
                }
                // A future date is rejected by moving the picker to today. The stored fields wait
                // for the callback that this move fires.
                if (this.owner.toMillis(pYear, pMonthOfYear, pDayOfMonth) > System.currentTimeMillis()) {
                    final Calendar nowDate = Calendar.getInstance();
                    nowDate.setTimeInMillis(System.currentTimeMillis());
                    this.picker.updateDate(nowDate.get(Calendar.YEAR), nowDate.get(Calendar.MONTH), nowDate.get(Calendar.DAY_OF_MONTH));
                } else {
                    this.owner.year = pYear;
                    this.owner.month = pMonthOfYear;
                    this.owner.day = pDayOfMonth;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AnalyticsUtils.logException(this.context, "DialogUtils/addPeriodDialog", e, true);
        }
    }
}
