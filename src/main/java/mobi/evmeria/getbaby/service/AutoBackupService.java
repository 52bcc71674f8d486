package mobi.evmeria.getbaby.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import mobi.evmeria.getbaby.util.BackupWriter;

/**
 * Started when the app is left with Back: writes an automatic backup (a *.auto.baby file) off the
 * main thread, then stops.
 */
public class AutoBackupService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                new BackupWriter().backup(AutoBackupService.this, true);
                stopSelf(startId);
            }
        }).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
