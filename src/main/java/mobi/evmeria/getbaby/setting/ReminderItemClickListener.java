/*
 * Opens the editing dialog for a tapped row of ReminderEditActivity, chosen by the row's title
 * resource. The time row uses a 24-hour TimePicker whose Set button goes to TimeSetListener. The
 * text row uses an edit-text layout with ReminderTextListener on OK and DismissListener on Cancel.
 * Both advance-days rows share one single-choice dialog handled by RepeatDaysListener. Each
 * listener gets the tapped SettingItem so it can refresh that row after updating
 * activity.reminder.
 */
package mobi.evmeria.getbaby.setting;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TimePicker;

import mobi.evmeria.getbaby.obj.NotificationIds;
import mobi.evmeria.getbaby.obj.SettingItem;
import mobi.evmeria.getbaby.util.AnalyticsUtils;

import com.baselib.utils.ThemeUtils;

import online.pregnancy.calendar.R;

class ReminderItemClickListener implements AdapterView.OnItemClickListener {
    final ReminderEditActivity activity;

    ReminderItemClickListener(ReminderEditActivity reminderEditActivity) {
        activity = reminderEditActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View
            view, int pos, long id) {
        SettingItem item = (SettingItem) activity.items.get(pos);
        switch (item.getTitleRes()) {
            case R.string.notification_time:
                AnalyticsUtils.logEvent(activity, "提醒编辑页面", "通知时间", "");
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.set_time);

                TimePicker timePicker = new TimePicker(activity);
                // Tints the picker's dividers with the action bar colour.
                ThemeUtils.setPickerDivider(activity, timePicker, activity.getResources().getDrawable(R.color.actionbar_backg_color));
                timePicker.setIs24HourView(true);
                // Seeding the picker with the stored time means pressing Set without changes keeps
                // the same values. The null negative listener simply closes the dialog.
                timePicker.setCurrentHour(activity.reminder.getHour());
                timePicker.setCurrentMinute(activity.reminder.getMinute());
                builder.setView(timePicker);

                builder.setPositiveButton(R.string.set, new TimeSetListener(this, timePicker, item));
                builder.setNegativeButton(R.string.cancel, null);
                builder.show();
                break;

            case R.string.notification_text:
                AnalyticsUtils.logEvent(activity, "提醒编辑页面", "通知内容", "");

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                dialogBuilder.setTitle(activity.getString(R.string.notification_text));
                LayoutInflater inflater = LayoutInflater.from(activity);
                View layout = inflater.inflate(R.layout.edit_text_name, null);

                AppCompatEditText editText = (AppCompatEditText) layout.findViewById(R.id.edit_text);
                // The field is prefilled with the current text, so OK without editing stores it
                // unchanged.
                editText.setText(activity.reminder.getText());
                editText.setMinLines(2);
                dialogBuilder.setView(layout);
                dialogBuilder.setPositiveButton(R.string.ok, new ReminderTextListener(this, editText, item));
                dialogBuilder.setNegativeButton(R.string.cancel, new DismissListener(this));
                dialogBuilder.show();
                break;
            case R.string.how_many_days_remind_yourself_period:
            case R.string.how_many_days_remind_yourself_ovulation:
                AnalyticsUtils.logEvent(activity, "提醒编辑页面", "提前多少天", "");

                String day = activity.getString(R.string.day).toLowerCase();
                String days = activity.getString(R.string.days).toLowerCase();
                // There are three fixed choices, and index i stands for i + 1 days. That is why
                // getDays() - 1 below preselects the current value; for example, 2 days checks
                // index 1.
                String[] items = new String[]{
                        "1 " + day,
                        "2 " + days,
                        "3 " + days};

                AlertDialog.Builder daysBuilder = new AlertDialog.Builder(activity);
                // The title starts as the row's own title resource; the comparisons that follow
                // can replace it with the matching string.
                daysBuilder.setTitle(item.getTitleRes());
                if (id == NotificationIds.getPeriodId()) {
                    daysBuilder.setTitle(activity.getString(R.string.how_many_days_remind_yourself_period));
                } else if (id == NotificationIds.getOvulationId()) {
                    daysBuilder.setTitle(activity.getString(R.string.how_many_days_remind_yourself_ovulation));
                }

                // RepeatDaysListener applies the choice and dismisses the dialog, since a
                // single-choice list does not close itself on selection.
                daysBuilder.setSingleChoiceItems(items, activity.reminder.getDays() - 1, new RepeatDaysListener(this, item));
                daysBuilder.show();
                break;
        }
    }
}
