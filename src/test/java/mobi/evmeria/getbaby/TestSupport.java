package mobi.evmeria.getbaby;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.ListView;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import mobi.evmeria.getbaby.obj.PeriodRecord;
import mobi.evmeria.getbaby.util.DataManager;
import mobi.evmeria.getbaby.util.Settings;

import online.pregnancy.calendar.R;

/**
 * Shared by the tests. Each test gets a new application and database, while the app's static
 * settings object lives on: reset() loads it again from the test's own database.
 */
public final class TestSupport {

    public static Context reset() {
        Context context = RuntimeEnvironment.getApplication();
        Settings.load(context);
        return context;
    }

    /**
     * Local midnight n days before today.
     */
    public static long daysAgo(int n) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Settings.getToday());
        calendar.add(Calendar.DAY_OF_MONTH, -n);
        return calendar.getTimeInMillis();
    }

    /**
     * Logs a period that started n days ago, length 0 for one still open, and saves.
     */
    public static PeriodRecord addPeriod(int startDaysAgo, int length) {
        Context context = RuntimeEnvironment.getApplication();
        PeriodRecord record = new PeriodRecord();
        record.setStartDate(daysAgo(startDaysAgo));
        record.setPeriodLength(length);
        Settings.getInstance(context).getPeriods().add(record);
        DataManager.getInstance().save(context, Settings.getInstance(context));
        return record;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds, for work done on the app's own threads.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(25);
            idle();
        }
        if (!condition.call()) {
            throw new AssertionError("condition not met");
        }
    }

    /**
     * Pins UTC for a test, where every day has 24 hours as the predictions count them.
     */
    public static TestRule utc() {
        return new ExternalResource() {
            private TimeZone zone;

            @Override
            protected void before() {
                zone = TimeZone.getDefault();
                TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
            }

            @Override
            protected void after() {
                TimeZone.setDefault(zone);
            }
        };
    }

    /**
     * Clicks the settings-list row whose title is that string (SettingsAdapter's row id).
     */
    public static void clickRow(Activity activity, int title) {
        ListView list = activity.findViewById(R.id.listview);
        int i = 0;
        while (list.getItemIdAtPosition(i) != title) {
            i++;
        }
        list.performItemClick(list.getChildAt(i), i, title);
        idle();
    }
}
