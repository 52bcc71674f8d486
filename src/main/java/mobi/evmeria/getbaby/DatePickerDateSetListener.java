/*
 * Applies the date chosen in the calendar's date picker dialog by moving activity.currentTime and
 * redrawing the calendar. It keeps the year and month that were shown when the dialog opened, and
 * a timestamp shared on the activity limits how often confirmations take effect.
 */
package mobi.evmeria.getbaby;

import android.content.DialogInterface;
import android.widget.DatePicker;

import java.util.Calendar;

class DatePickerDateSetListener implements DialogInterface.OnClickListener {
    final CalendarActivity activity;
    final int year;
    /**
     * Read when the user confirms, not at construction, so it reflects what the user dialled in.
     */
    final DatePicker picker;
    final int month;

    DatePickerDateSetListener(CalendarActivity calendarActivity, int year, DatePicker datePicker, int month) {
        activity = calendarActivity;
        this.year = year;
        this.picker = datePicker;
        this.month = month;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // ignore repeated confirmations within two seconds
        if (System.currentTimeMillis() - activity.timestamp > 2000) {
            activity.timestamp = System.currentTimeMillis();
            // A redraw happens only when the year or month differs. For example, if the dialog
            // opened on month 2 and the user picks another day in month 2 of the same year,
            // currentTime stays unchanged.
            if (this.year != this.picker.getYear() || this.month != this.picker.getMonth()) {
                Calendar instance = Calendar.getInstance();
                // Calendar months and DatePicker.getMonth are both zero-based, so the value passes
                // through unchanged; the time of day is kept from now.
                instance.set(this.picker.getYear(), this.picker.getMonth(), this.picker.getDayOfMonth());
                activity.currentTime = instance.getTimeInMillis();
                activity.refreshCalendar();
            }
        }
    }
}
