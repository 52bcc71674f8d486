/*
 * Holds the period log and every preference in one static instance, which load builds from the
 * JSON text that DataManager keeps. readJson fills a fresh object key by key and falls back to the
 * field defaults, while toJson writes the same keys back, so the two must change together.
 * getInstance loads only on first use. Each call to load swaps in a new object, so code that kept
 * the old one keeps old values. The static helpers at the end count time in local midnights and
 * local calendar dates.
 */
package mobi.evmeria.getbaby.util;

import android.content.Context;
import android.os.Build;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import mobi.evmeria.getbaby.obj.NotificationIds;
import mobi.evmeria.getbaby.obj.PeriodRecord;
import mobi.evmeria.getbaby.obj.ReminderSettings;

/**
 * The one settings object: the logged periods and every setting. It is loaded from the
 * user_setting row the first time it is asked for, and DataManager.save writes it back.
 */
public class Settings {
    /**
     * This stays null until the first getInstance or load call.
     */
    private static Settings instance;

    /**
     * The list object is never replaced, only filled and edited in place.
     */
    private final ArrayList<PeriodRecord> periods = new ArrayList<>();
    private int dateFormat;
    private int languageIndex;
    /**
     * Calendar.SUNDAY is 1.
     */
    private int firstDayOfWeek = Calendar.SUNDAY;
    /**
     * The defaults of a 4-day period and a 28-day cycle stay when the row is empty or these keys
     * are missing.
     */
    private int periodLength = 4;
    private int periodLengthMode;
    private int cycleLength = 28;
    private int cycleLengthMode;
    /**
     * Each reminder gets its own notification id.
     */
    private final ReminderSettings periodReminder = new ReminderSettings(NotificationIds.getPeriodId());
    private final ReminderSettings ovulationReminder = new ReminderSettings(NotificationIds.getOvulationId());

    public static Settings getInstance(Context context) {
        // Only the first call reads the database. Later calls return the cached object, even after
        // the row changes, until load is called again.
        if (instance == null) {
            load(context);
        }
        return instance;
    }

    /**
     * Reads the settings row again, e.g. after a restore replaced it. An empty or unreadable row
     * gives the defaults.
     */
    public static Settings load(Context context) {
        Settings settings = new Settings();
        String text = DataManager.getInstance().getSettingText(context);
        // Empty text skips parsing, so the new object keeps its defaults.
        if (!text.equals("")) {
            try {
                settings.readJson(new JSONObject(text));
            } catch (JSONException e) {
                AnalyticsUtils.logException(context, "Settings/load", e, false);
                e.printStackTrace();
            }
        }
        instance = settings;
        return settings;
    }

    private void readJson(JSONObject obj) throws JSONException {
        JSONArray list = obj.optJSONArray("periods");
        // A missing periods array leaves the list empty.
        for (int i = 0; list != null && i < list.length(); i++) {
            PeriodRecord record = new PeriodRecord();
            // A period without start throws and stops the rest of readJson. A missing length
            // becomes 0.
            record.setStartDate(list.getJSONObject(i).getLong("start"));
            record.setPeriodLength(list.getJSONObject(i).optInt("length"));
            periods.add(record);
        }
        // Each key falls back to the field's current value. For example, a row without
        // cycle_length keeps 28.
        dateFormat = obj.optInt("date_format", dateFormat);
        languageIndex = obj.optInt("language", languageIndex);
        firstDayOfWeek = obj.optInt("first_day_of_week", firstDayOfWeek);
        periodLength = obj.optInt("period_length", periodLength);
        periodLengthMode = obj.optInt("period_length_mode", periodLengthMode);
        cycleLength = obj.optInt("cycle_length", cycleLength);
        cycleLengthMode = obj.optInt("cycle_length_mode", cycleLengthMode);
        readReminder(obj.optJSONObject("period_reminder"), periodReminder);
        readReminder(obj.optJSONObject("ovulation_reminder"), ovulationReminder);
    }

    private static void readReminder(JSONObject obj, ReminderSettings reminder) {
        // A missing reminder object leaves the reminder as constructed. Inside the object, each
        // missing key keeps the reminder's current value.
        if (obj != null) {
            reminder.setEnabled(obj.optBoolean("enabled", reminder.isEnabled()));
            reminder.setHour(obj.optInt("hour", reminder.getHour()));
            reminder.setMinute(obj.optInt("minute", reminder.getMinute()));
            reminder.setText(obj.optString("text", reminder.getText()));
            reminder.setDays(obj.optInt("days", reminder.getDays()));
        }
    }

    /**
     * The text DataManager.save stores in the user_setting row.
     */
    String toJson() throws JSONException {
        // These keys must stay the same as the ones readJson and readReminder look up.
        JSONObject obj = new JSONObject();
        JSONArray list = new JSONArray();
        for (PeriodRecord record : periods) {
            // Each record is written as its start and length, in list order.
            list.put(new JSONObject().put("start", record.getStartDate()).put("length", record.getPeriodLength()));
        }
        obj.put("periods", list);
        obj.put("date_format", dateFormat);
        obj.put("language", languageIndex);
        obj.put("first_day_of_week", firstDayOfWeek);
        obj.put("period_length", periodLength);
        obj.put("period_length_mode", periodLengthMode);
        obj.put("cycle_length", cycleLength);
        obj.put("cycle_length_mode", cycleLengthMode);
        obj.put("period_reminder", reminderJson(periodReminder));
        obj.put("ovulation_reminder", reminderJson(ovulationReminder));
        return obj.toString();
    }

    /**
     * Writes the same five keys that readReminder reads.
     */
    private static JSONObject reminderJson(ReminderSettings reminder) throws JSONException {
        return new JSONObject().put("enabled", reminder.isEnabled()).put("hour", reminder.getHour())
                .put("minute", reminder.getMinute()).put("text", reminder.getText()).put("days", reminder.getDays());
    }

    /**
     * The logged periods, newest first once saved.
     */
    public ArrayList<PeriodRecord> getPeriods() {
        // This returns the field itself, not a copy. Edits made through it become part of the
        // settings and are stored on the next DataManager.save.
        return periods;
    }

    public int getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(int dateFormat) {
        this.dateFormat = dateFormat;
    }

    public int getLanguageIndex() {
        return languageIndex;
    }

    public void setLanguage(int languageIndex) {
        this.languageIndex = languageIndex;
    }

    /**
     * In Calendar's numbering, Sunday = 1.
     */
    public int getFirstDayOfWeek() {
        return firstDayOfWeek;
    }

    public int getPeriodLength() {
        return periodLength;
    }

    public void setPeriodLength(int periodLength) {
        this.periodLength = periodLength;
    }

    /**
     * 0 takes the average from the log, anything else the stored length.
     */
    public int getPeriodLengthMode() {
        return periodLengthMode;
    }

    public void setPeriodLengthMode(int periodLengthMode) {
        this.periodLengthMode = periodLengthMode;
    }

    public int getCycleLength() {
        return cycleLength;
    }

    public void setCycleLength(int cycleLength) {
        this.cycleLength = cycleLength;
    }

    public int getCycleLengthMode() {
        return cycleLengthMode;
    }

    public void setCycleLengthMode(int cycleLengthMode) {
        this.cycleLengthMode = cycleLengthMode;
    }

    public ReminderSettings getPeriodReminder() {
        return periodReminder;
    }

    public ReminderSettings getOvulationReminder() {
        return ovulationReminder;
    }

    /**
     * Today at local midnight.
     */
    public static long getToday() {
        Calendar calendar = Calendar.getInstance();
        // Keeps the current date in the default time zone and clears the time of day.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static long dayMillis() {
        // This is 86,400,000 ms, a fixed-length day. daysBetween handles daylight-saving shifts
        // through the zone offsets, not here.
        return 24L * 60 * 60 * 1000;
    }

    /**
     * Whole calendar days from b to a, negative when a is earlier. Each time is taken as its
     * local date, so a daylight-saving hour between them does not change the count.
     */
    public static int daysBetween(long a, long b) {
        TimeZone zone = TimeZone.getDefault();
        // Each instant is shifted by its zone offset and then divided into whole days. For
        // example, in UTC+2, local 23:00 on day 10 maps to day index 10 and local 01:00 on day 11
        // maps to 11, so the result is 1 though only two hours passed.
        return (int) ((a + zone.getOffset(a)) / dayMillis() - (b + zone.getOffset(b)) / dayMillis());
    }

    /**
     * The device and Android version, for the body of the feedback mail.
     */
    public static String getFeedbackInfo() {
        // The two leading newlines put the device line below the mail text.
        return "\n\n" + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE;
    }

    public static boolean isDebug() {
        return false;
    }
}
