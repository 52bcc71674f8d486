/*
 * Robolectric tests of the period reminder. The first drives the screens from Settings to the
 * reminder editor, edits the time, text and days, then checks the alarm that was set and the
 * notification ReminderReceiver posts. The second calls BackupSync.sync directly to check that an
 * alarm exists only for an enabled reminder with a prediction. setUp calls TestSupport.reset()
 * before each test and keeps the Application it returns for reaching system services.
 */
package mobi.evmeria.getbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TimePicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import mobi.evmeria.getbaby.adapter.PeriodCalculator;
import mobi.evmeria.getbaby.broadcast.ReminderReceiver;
import mobi.evmeria.getbaby.obj.ReminderSettings;
import mobi.evmeria.getbaby.setting.ReminderEditActivity;
import mobi.evmeria.getbaby.setting.RemindersActivity;
import mobi.evmeria.getbaby.util.BackupSync;
import mobi.evmeria.getbaby.util.Settings;
import online.pregnancy.calendar.R;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    private Application app;

    @Before
    public void setUp() {
        app = (Application) TestSupport.reset();
    }

    @Test
    public void periodReminderIsEditedScheduledAndPosted() {
        TestSupport.addPeriod(10, 5);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TestSupport.clickRow(settings, R.string.reminders);
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(RemindersActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<RemindersActivity> reminders = Robolectric.buildActivity(RemindersActivity.class, open).setup();
        TestSupport.clickRow(reminders.get(), R.string.period_reminder);
        Intent edit = shadowOf(reminders.get()).getNextStartedActivity();
        assertEquals(ReminderEditActivity.class.getName(), edit.getComponent().getClassName());
        // Pausing the reminders screen stands for the editor covering it. The resume().pause()
        // further down stands for coming back after the editor finishes, and the alarm is checked
        // only after that.
        reminders.pause();
        ReminderEditActivity editor = Robolectric.buildActivity(ReminderEditActivity.class, edit).setup().get();
        ReminderSettings reminder = Settings.getInstance(app).getPeriodReminder();
        // Opening the editor is expected to have switched the reminder on already.
        assertTrue(reminder.isEnabled());

        TestSupport.clickRow(editor, R.string.notification_time);
        TimePicker picker = (TimePicker) ((ViewGroup) dialog().findViewById(R.id.custom)).getChildAt(0);
        picker.setHour(20);
        picker.setMinute(30);
        press(DialogInterface.BUTTON_POSITIVE);
        TestSupport.clickRow(editor, R.string.notification_text);
        ((EditText) dialog().findViewById(R.id.edit_text)).setText("Pack the pads");
        press(DialogInterface.BUTTON_POSITIVE);
        TestSupport.clickRow(editor, R.string.how_many_days_remind_yourself_period);
        ListView days = dialog().getListView();
        // Position 2 of the days list stands for 3 days, since the choices run from 1 to 3.
        days.performItemClick(days.getChildAt(2), 2, 2);
        assertEquals(3, reminder.getDays());
        editor.finish();
        reminders.resume().pause();

        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(ReminderReceiver.class.getName(), fired.getComponent().getClassName());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(20, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        // The alarm keeps the chosen 3-day lead, because setAlarm steps back reminder.getDays()
        // days from the predicted start and that moment still lies ahead here.
        assertEquals(3, Settings.daysBetween(new PeriodCalculator(app).getNextPeriodStart(), alarm.triggerAtTime));

        new ReminderReceiver().onReceive(app, fired);
        // The notification is looked up by the alarm intent's "id" extra, which is also the
        // reminder's notification id.
        Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(fired.getIntExtra("id", 0));
        assertEquals("Pack the pads", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void syncSchedulesEnabledPredictedRemindersOnly() {
        ReminderSettings reminder = Settings.getInstance(app).getPeriodReminder();
        reminder.setEnabled(true);
        reminder.setDays(3);
        BackupSync.getInstance().sync(app);
        // No period is logged yet, so there is no prediction (date 0) and setAlarm only cancels.
        assertNull(alarms().peekNextScheduledAlarm());
        TestSupport.addPeriod(27, 5);
        BackupSync.getInstance().sync(app);
        long next = new PeriodCalculator(app).getNextPeriodStart();
        // Worked case with a 28-day cycle and a start 27 days back: the predicted start is 1 day
        // ahead, so 3 days before it has already passed. setAlarm then adds one cycle, putting the
        // alarm 26 days ahead, and daysBetween(next, alarm) = 1 − 26 = 3 − 28.
        assertEquals(3 - 28, Settings.daysBetween(next, alarms().peekNextScheduledAlarm().triggerAtTime));
        reminder.setEnabled(false);
        BackupSync.getInstance().sync(app);
        // Disabling the reminder leaves only the cancel in setAlarm, so the alarm set above is
        // gone.
        assertNull(alarms().peekNextScheduledAlarm());
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }


    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Presses a button of the latest dialog, then runs TestSupport.idle() before the test reads
     * the result.
     */
    private static void press(int button) {
        dialog().getButton(button).performClick();
        TestSupport.idle();
    }
}
