/*
 * Shows a reminder notification when an alarm broadcast arrives, then starts a backup sync. The
 * "id" extra selects the reminder. The period id and the ovulation id each pick their own reminder
 * setting from Settings. showNotification uses that same id as the PendingIntent request code and
 * as the notification id. A later reminder of the same kind therefore replaces the earlier one
 * instead of stacking.
 */
package mobi.evmeria.getbaby.broadcast;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.facebook.R;

import mobi.evmeria.getbaby.SafeActivity;
import mobi.evmeria.getbaby.obj.NotificationIds;
import mobi.evmeria.getbaby.util.BackupSync;
import mobi.evmeria.getbaby.util.Settings;

public class ReminderReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra reads as 0. An id that matches neither reminder shows nothing, but the
        // sync below still runs.
        int id = intent.getIntExtra("id", 0);
        if (id == NotificationIds.getPeriodId()) {
            showNotification(context, id, NotificationIds.getReminderText(context, Settings.getInstance(context).getPeriodReminder()));
        } else if (id == NotificationIds.getOvulationId()) {
            showNotification(context, id, NotificationIds.getReminderText(context, Settings.getInstance(context).getOvulationReminder()));
        }
        // Runs after every broadcast, whether or not a notification was shown.
        BackupSync.getInstance().sync(context);
    }

    private void showNotification(Context context, int id, String text) {
        Intent notificationIntent = new Intent(context, SafeActivity.class);
        // FLAG_UPDATE_CURRENT together with the per-id request code keeps one PendingIntent per
        // reminder kind, each opening SafeActivity.
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        //通知栏
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setAutoCancel(true);
        // When a notification with this id is re-posted while still visible, it updates silently
        // instead of sounding again.
        builder.setOnlyAlertOnce(true);
        builder.setContentIntent(contentIntent);
        builder.setSmallIcon(R.drawable.messenger_button_send_round_shadow);
        builder.setTicker(context.getString(online.pregnancy.calendar.R.string.app_name));
        builder.setContentTitle(context.getString(online.pregnancy.calendar.R.string.app_name));
        builder.setContentText(text);
        //推送方式
        int defaultPush = NotificationCompat.DEFAULT_ALL;
        // Every default: sound, vibration and lights.
        builder.setDefaults(defaultPush);
        //发送通知
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reusing the id replaces any notification of this kind that is still shown.
        notificationManager.notify(id, builder.build());
    }
}
