/*
 * OK handler of the reminder-text dialog. It stores the typed text in the activity's reminder,
 * then sets the row value from NotificationIds.getReminderText instead of the raw input, so the
 * row shows what that method derives from the reminder. It then refreshes the adapter so the new
 * value appears.
 */
package mobi.evmeria.getbaby.setting;

import android.content.DialogInterface;
import android.support.v7.widget.AppCompatEditText;

import mobi.evmeria.getbaby.obj.NotificationIds;
import mobi.evmeria.getbaby.obj.SettingItem;

class ReminderTextListener implements DialogInterface.OnClickListener {
    final AppCompatEditText textField;
    final SettingItem item;
    final ReminderItemClickListener parent;

    ReminderTextListener(ReminderItemClickListener reminderItemClickListener, AppCompatEditText editText, SettingItem settingItem) {
        parent = reminderItemClickListener;
        textField = editText;
        item = settingItem;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.reminder.setText(textField.getText().toString());
        item.setValue(NotificationIds.getReminderText(parent.activity, parent.activity.reminder));
        parent.activity.adapter.notifyDataSetChanged();
    }
}
