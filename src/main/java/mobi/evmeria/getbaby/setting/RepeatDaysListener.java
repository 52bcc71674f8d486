/*
 * Applies a choice from the advance-days list, where index `which` means `which` + 1 days, so
 * index 2 gives 3 days. Only when that differs from the current count does it update the reminder,
 * regenerate the row text with getDaysText and refresh the adapter. The dialog is dismissed either
 * way, because single-choice lists stay open after a tap.
 */
package mobi.evmeria.getbaby.setting;

import android.content.DialogInterface;

import mobi.evmeria.getbaby.obj.SettingItem;

class RepeatDaysListener implements DialogInterface.OnClickListener {
    final SettingItem item;
    final ReminderItemClickListener parent;

    RepeatDaysListener(ReminderItemClickListener reminderItemClickListener, SettingItem settingItem) {
        parent = reminderItemClickListener;
        item = settingItem;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which != parent.activity.reminder.getDays() - 1) {
            parent.activity.reminder.setDays(which + 1);
            item.setValue(parent.activity.getDaysText());
            parent.activity.adapter.notifyDataSetChanged();
        }
        dialog.dismiss();
    }
}
