/*
 * Set handler of the reminder time dialog. It copies the picker's hour and minute into the
 * activity's reminder, formats the stored values with the app locale into the row's value, and
 * refreshes the adapter.
 */
package mobi.evmeria.getbaby.setting;

import android.content.DialogInterface;
import android.widget.TimePicker;

import mobi.evmeria.getbaby.ParentActivity;
import mobi.evmeria.getbaby.obj.SettingItem;

import com.baselib.utils.DateFormatUtils;

class TimeSetListener implements DialogInterface.OnClickListener {
    final TimePicker picker;
    final SettingItem item;
    final ReminderItemClickListener parent;

    TimeSetListener(ReminderItemClickListener reminderItemClickListener, TimePicker timePicker, SettingItem settingItem) {
        parent = reminderItemClickListener;
        picker = timePicker;
        item = settingItem;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The picker is in 24-hour mode, so the hour stored here is in the range 0 to 23.
        parent.activity.reminder.setHour(picker.getCurrentHour());
        parent.activity.reminder.setMinute(picker.getCurrentMinute());
        // The row text is formatted from the reminder's stored hour and minute rather than from
        // the picker, so it always matches what was saved.
        item.setValue(DateFormatUtils.getInstance().formatTime(parent.activity, ParentActivity.appLocale,
                parent.activity.reminder.getHour(), parent.activity.reminder.getMinute()));
        parent.activity.adapter.notifyDataSetChanged();
    }
}
