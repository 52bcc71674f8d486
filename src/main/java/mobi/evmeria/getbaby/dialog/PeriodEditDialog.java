/*
 * Builds and shows the dialog for editing one recorded period. The dialog offers a date picker for
 * the start and +/- buttons for the length in days. The days field is shared with
 * ConfirmPeriodListener, which reads it when "set" is pressed and writes the replacement record.
 */
package mobi.evmeria.getbaby.dialog;

import android.content.Context;
import android.os.Build;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.baselib.utils.ThemeUtils;

import java.util.Calendar;

import mobi.evmeria.getbaby.adapter.PeriodCalculator;
import mobi.evmeria.getbaby.callback.Callback;
import mobi.evmeria.getbaby.obj.PeriodRecord;
import mobi.evmeria.getbaby.util.Settings;

import online.pregnancy.calendar.R;

public class PeriodEditDialog {
    /**
     * Period length shown in the dialog, kept within 1..7 by the buttons. It is read by
     * ConfirmPeriodListener.
     */
    int days;

    public void showEditDialog(final Context context, PeriodCalculator periodCalculator, final int position, final Callback callback) {
        // Resets any value left from a previous showing before the record's length is loaded.
        days = 0;
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(context.getString(R.string.period_start));

        View addDateDialog = LayoutInflater.from(context).inflate(R.layout.period_edit, null);
        dialog.setView(addDateDialog);

        DatePicker picker = (DatePicker) addDateDialog.findViewById(R.id.date_pick);
        FloatingActionButton reduce = (FloatingActionButton) addDateDialog.findViewById(R.id.reduce);
        FloatingActionButton add = (FloatingActionButton) addDateDialog.findViewById(R.id.add);
        final TextView value = (TextView) addDateDialog.findViewById(R.id.value);

        int pickerColor = R.color.actionbar_backg_color;
        ThemeUtils.setPickerDivider(context, picker, context.getResources().getDrawable(pickerColor));

        // position indexes getPeriods(), the list of PeriodRecord objects.
        final PeriodRecord record = Settings.getInstance(context).getPeriods().get(position);
        Calendar curr = Calendar.getInstance();
        curr.setTimeInMillis(record.getStartDate());
        // The change listener does nothing; the chosen date is read from the picker only on
        // confirmation.
        picker.init(curr.get(Calendar.YEAR), curr.get(Calendar.MONTH), curr.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            }
        });
        // Keep at least 21 days between the edited record and its neighbours
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Settings.getInstance(context).getPeriods().size() != 1) {
            try {
                // The bounds treat position + 1 as the earlier start and position - 1 as the later
                // one. The first index gets only a lower bound and the last only an upper bound.
                if (position == 0) {
                    picker.setMinDate(Settings.getInstance(context).getPeriods().get(position + 1).getStartDate() + 21L * Settings.dayMillis());
                } else if (position == Settings.getInstance(context).getPeriods().size() - 1) {
                    picker.setMaxDate(Settings.getInstance(context).getPeriods().get(position - 1).getStartDate() - 21L * Settings.dayMillis());
                } else {
                    picker.setMinDate(Settings.getInstance(context).getPeriods().get(position + 1).getStartDate() + 21L * Settings.dayMillis());
                    picker.setMaxDate(Settings.getInstance(context).getPeriods().get(position - 1).getStartDate() - 21L * Settings.dayMillis());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        days = record.getPeriodLength();
        // A stored length of 0 means none was saved, so one is estimated from the start date up to
        // today.
        if (days == 0) {
            // For example, if daysBetween gives 2, days becomes 3.
            days = Settings.daysBetween(Settings.getToday(), record.getStartDate()) + 1;

            // An estimate outside 1..7, such as for an old or future start, falls back to the
            // calculator's usual period length.
            if (days > 7 || days < 1) {
                days = periodCalculator.getPeriodLength();
            }
        }
        value.setText(days + " " + context.getString(R.string.days).toLowerCase());

        reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at 1; the label is refreshed either way.
                if (days > 1) {
                    days--;
                }
                value.setText(days + " " + context.getString(R.string.days).toLowerCase());
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at 7, matching the upper limit used for the estimate above.
                if (days < 7) {
                    days++;
                }
                value.setText(days + " " + context.getString(R.string.days).toLowerCase());
            }
        });

        // The listener keeps this dialog object so it can read days when the user confirms.
        dialog.setPositiveButton(R.string.set, new ConfirmPeriodListener(this, context,
                position, picker, callback));
        // Cancel closes the dialog without changing any records.
        dialog.setNegativeButton(R.string.cancel, null);

        dialog.show();
    }
}
