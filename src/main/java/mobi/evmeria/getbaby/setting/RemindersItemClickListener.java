/*
 * Opens ReminderEditActivity for the tapped reminder row. It passes the period or ovulation
 * notification id as the "id" extra, which the editor uses to pick the reminder to load and the
 * title to show. Rows are matched by title resource, so list order does not matter, and any other
 * title is ignored.
 */
package mobi.evmeria.getbaby.setting;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import mobi.evmeria.getbaby.obj.NotificationIds;
import mobi.evmeria.getbaby.obj.SettingItem;
import mobi.evmeria.getbaby.util.AnalyticsUtils;

import online.pregnancy.calendar.R;

class RemindersItemClickListener implements AdapterView.OnItemClickListener {
    final RemindersActivity activity;

    RemindersItemClickListener(RemindersActivity remindersActivity) {
        activity = remindersActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View
            view, int pos, long id) {
        SettingItem item = (SettingItem) activity.items.get(pos);
        switch (item.getTitleRes()) {
            case R.string.period_reminder:
                // Both events pass a null label, where other screens pass an empty string.
                AnalyticsUtils.logEvent(activity, "提醒页面", "经期提醒",null);
                Intent intent = new Intent(activity, ReminderEditActivity.class);
                intent.putExtra("id", NotificationIds.getPeriodId());
                activity.startActivity(intent);
                break;

            case R.string.ovulation_reminder:
                AnalyticsUtils.logEvent(activity, "提醒页面", "排卵日提醒",null);
                Intent ovulationIntent = new Intent(activity, ReminderEditActivity.class);
                ovulationIntent.putExtra("id", NotificationIds.getOvulationId());
                activity.startActivity(ovulationIntent);
                break;
        }
    }
}
