/*
 * Handles the positive button of the add-period dialog and turns the picker's date into a
 * start-of-day timestamp. Only when PeriodCalculator accepts it does the listener append a new
 * PeriodRecord to the settings, save, trigger backup sync and call back. The dialog is dismissed
 * whether or not the date was accepted.
 */
package mobi.evmeria.getbaby.util;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import java.util.Calendar;

import mobi.evmeria.getbaby.adapter.PeriodCalculator;
import mobi.evmeria.getbaby.callback.Callback;
import mobi.evmeria.getbaby.obj.PeriodRecord;

class PeriodSaveListener implements DialogInterface.OnClickListener {
    final PeriodDialog owner;

    final DatePicker picker;
    final PeriodCalculator validator;
    final Context context;
    final Callback callback;

    PeriodSaveListener(final PeriodDialog pPeriodDialog, final DatePicker pDatePicker, final PeriodCalculator pPeriodCalculator, final Context pContext, final Callback pCallback) {
        this.owner = pPeriodDialog;
        this.picker = pDatePicker;
        this.validator = pPeriodCalculator;
        this.context = pContext;
        this.callback = pCallback;
    }

    @Override
    public void onClick(final DialogInterface pDialog, final int pWhich) {
        final Calendar c = Calendar.getInstance();
        // Calendar.getInstance starts at the current time, so the time fields below are zeroed to
        // make the timestamp local midnight.
        c.set(this.picker.getYear(), this.picker.getMonth(), this.picker.getDayOfMonth());
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (this.validator.isValidStart(c.getTimeInMillis(), true)) {
            final PeriodRecord p = new PeriodRecord();
            p.setStartDate(c.getTimeInMillis());
            Settings.getInstance(this.context).getPeriods().add(p);
            DataManager.getInstance().save(this.context, Settings.getInstance(this.context));
            BackupSync.getInstance().sync(this.context);
            this.callback.onFinished();
        }
        pDialog.dismiss();
    }
}
