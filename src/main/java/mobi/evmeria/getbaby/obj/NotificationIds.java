package mobi.evmeria.getbaby.obj;

import android.content.Context;

import online.pregnancy.calendar.R;

/**
 * The two reminders' ids, which are also their notification ids and their alarms' "id" extras.
 */
public class NotificationIds {

    public static int getPeriodId() {
        return 1;
    }

    public static int getOvulationId() {
        return 2;
    }

    /**
     * The reminder's own text, or the default line for that reminder when it has none.
     */
    public static String getReminderText(Context context, ReminderSettings reminder) {
        if (!reminder.getText().trim().equals("")) {
            return reminder.getText();
        }
        return context.getString(reminder.getId() == getPeriodId() ? R.string.period_reminder_text : R.string.ovulation_reminder_text);
    }
}
