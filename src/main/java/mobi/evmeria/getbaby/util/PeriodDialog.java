/*
 * Shows a date-picker dialog for adding a period start date. The year, month and day fields hold
 * the last accepted date; they start at today, and DateChangeListener reads and rewrites them
 * while the user scrolls. PeriodSaveListener reads the picker itself when the positive button is
 * pressed. Because the fields live on the instance, reopening the dialog from the same
 * PeriodDialog starts at the last accepted date.
 */
package mobi.evmeria.getbaby.util;

import android.content.Context;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;

import com.baselib.utils.ThemeUtils;

import mobi.evmeria.getbaby.adapter.PeriodCalculator;
import mobi.evmeria.getbaby.callback.Callback;

import online.pregnancy.calendar.R;

public class PeriodDialog {
    int day;
    int month;
    int year;

    public PeriodDialog() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
    }

    public void showAddPeriodDialog(final Context context,final PeriodCalculator periodCalculator, final Callback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogLayout = inflater.inflate(R.layout.date_picker, null);
        builder.setView(dialogLayout);
        builder.setTitle(context.getString(R.string.period_start));

        final DatePicker datePicker = (DatePicker) dialogLayout.findViewById(R.id.date_pick);
        // The calendar view and the divider styling are changed only from API 11 on, where
        // setCalendarViewShown exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            datePicker.setCalendarViewShown(false);
            ThemeUtils.setPickerDivider(context,datePicker,context.getResources().getDrawable(R.color.actionbar_backg_color));
        }
        datePicker.init(year,month,day,new DateChangeListener(this,datePicker,context));
        builder.setPositiveButton(R.string.set, new PeriodSaveListener(this,datePicker,periodCalculator,context,callback));
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    /**
     * Month is zero-based, as in Calendar. February has 29 days when the year is divisible by 4
     * but not by 100, or is divisible by 400. A year divisible by 100 but not by 400 gets 28.
     */
    final int daysInMonth(int year,int month) {
        int[] dim = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        if (month == 1) {
           return (year % 4 == 0 && !(year % 100 == 0)) || (year % 400 == 0) ? dim[month]+1: dim[month];
        } else {
            return dim[month];
        }
    }

    /**
     * clear resets every field, so the result is local midnight of the given day, without the
     * current time of day.
     */
    long toMillis(final int pYear, final int pMonth, final int pDay) {
        final Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(pYear, pMonth, pDay);
        return calendar.getTimeInMillis();
    }

}
