package mobi.evmeria.getbaby.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

import mobi.evmeria.getbaby.adapter.PeriodCalculator;
import mobi.evmeria.getbaby.broadcast.ReminderReceiver;
import mobi.evmeria.getbaby.obj.ReminderSettings;

/**
 * Sets the reminders' alarms from the current settings and predictions. Called after every change
 * of periods or reminders, at start, and after a reminder has fired.
 */
public class BackupSync {
    private static BackupSync instance;

    public static BackupSync getInstance() {
        if (instance == null) {
            instance = new BackupSync();
        }
        return instance;
    }

    public void sync(Context context) {
        PeriodCalculator calculator = new PeriodCalculator(context);
        setAlarm(context, Settings.getInstance(context).getPeriodReminder(), calculator.getNextPeriodStart(), calculator);
        setAlarm(context, Settings.getInstance(context).getOvulationReminder(), calculator.getNextOvulation(), calculator);
    }

    /**
     * Cancels the reminder's alarm, then sets it again for its time of day, its days before date,
     * or a cycle later when that moment has passed. A date of 0 means there is no prediction.
     */
    private void setAlarm(Context context, ReminderSettings reminder, long date, PeriodCalculator calculator) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, ReminderReceiver.class);
        intent.putExtra("id", reminder.getId());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, reminder.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(pendingIntent);
        if (reminder.isEnabled() && date != 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(date);
            calendar.add(Calendar.DAY_OF_MONTH, -reminder.getDays());
            calendar.set(Calendar.HOUR_OF_DAY, reminder.getHour());
            calendar.set(Calendar.MINUTE, reminder.getMinute());
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
                calendar.add(Calendar.DAY_OF_MONTH, calculator.getCycleLength());
            }
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        }
    }
}
