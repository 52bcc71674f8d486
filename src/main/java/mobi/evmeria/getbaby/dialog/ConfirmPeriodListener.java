/*
 * Applies an edited period start date from PeriodEditDialog. It removes the old record from the
 * periods list and appends a new record built from the picker date and the dialog's current day
 * count. It then saves the settings, starts a backup sync, notifies the caller and closes the
 * dialog.
 */
package mobi.evmeria.getbaby.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import java.util.Calendar;

import mobi.evmeria.getbaby.callback.Callback;
import mobi.evmeria.getbaby.obj.PeriodRecord;
import mobi.evmeria.getbaby.util.BackupSync;
import mobi.evmeria.getbaby.util.DataManager;
import mobi.evmeria.getbaby.util.Settings;

class ConfirmPeriodListener
  implements DialogInterface.OnClickListener
{
  final Callback callback;
  final Context context;
  final int position;
  final DatePicker picker;
  final PeriodEditDialog dialog;

  ConfirmPeriodListener(PeriodEditDialog periodEditDialog, Context context, int position, DatePicker picker, Callback callback)
  {
    this.dialog = periodEditDialog;
    this.context = context;
    this.position = position;
    this.picker = picker;
    this.callback = callback;
  }

  public void onClick(DialogInterface dialogInterface, int which)
  {
    // position must still index the same record the dialog was opened for. The replacement is
    // appended at the end of the list, not put back at position.
    Settings.getInstance(this.context).getPeriods().remove(this.position);
    Calendar calendar = Calendar.getInstance();
    // Calendar.getInstance() carries the current time of day, which the lines below clear.
    calendar.set(this.picker.getYear(), this.picker.getMonth(), this.picker.getDayOfMonth());
    // Hour of day, minute, second and millisecond are cleared, so the start is local midnight.
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    PeriodRecord record = new PeriodRecord();
    record.setStartDate(calendar.getTimeInMillis());
    // Reads days at click time, so the value left by the +/- buttons is what gets stored.
    record.setPeriodLength(this.dialog.days);
    Settings.getInstance(this.context).getPeriods().add(record);
    DataManager.getInstance().save(this.context, Settings.getInstance(this.context));
    BackupSync.getInstance().sync(this.context);
    // Called after the save and sync, so the caller sees the updated list.
    this.callback.onFinished();
    dialogInterface.dismiss();
  }
}
